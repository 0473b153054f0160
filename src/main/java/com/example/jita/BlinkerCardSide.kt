package com.example.jita

// Enum for the side of a blinker card
enum class BlinkerCardSide {
    FRONT,
    BACK
}
