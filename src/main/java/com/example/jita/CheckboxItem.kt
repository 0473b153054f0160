package com.example.jita

import java.util.UUID

// Checkbox item data class
data class CheckboxItem(
    val id: String = UUID.randomUUID().toString(),
    var text: String = "Checkbox item",
    var isChecked: Boolean = false
)
