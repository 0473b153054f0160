/*
 * Holds one bookcase's id, name, card count, expansion flag and parts.
 */
package com.example.jita

data class Bookcase(
    val id: Int,
    val name: String,
    val cardCount: Int = 0,
    val isExpanded: Boolean = false,
    val parts: List<Part> = emptyList()
)
