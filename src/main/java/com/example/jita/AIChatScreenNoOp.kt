package com.example.jita

// Callback that intentionally does nothing
val AIChatScreenNoOp: Function0<Unit> = { }
