package com.example.jita

// Enum for choosing where to add the new item
enum class AddPosition {
    /**
     * Declaration order sets ordinal, so keep FIRST before LAST.
     */
    FIRST,
    LAST
}
