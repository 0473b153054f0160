/*
 * Defines five view modes, from EDIT to CALENDAR, as a closed set of enum constants.
 */
package com.example.jita

enum class FlashcardView {
    EDIT, LIST, BOOKCASES, FLASHCARD, CALENDAR
}
