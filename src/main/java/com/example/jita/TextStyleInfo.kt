package com.example.jita

/**
 * A style over the text range [start, end); null fields are not set.
 */
data class TextStyleInfo(
    val start: Int,
    val end: Int,
    val isBold: Boolean = false,
    val isUnderlined: Boolean = false,
    val isStrikethrough: Boolean = false,
    val fontSize: Int? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val fontName: String? = null
)
