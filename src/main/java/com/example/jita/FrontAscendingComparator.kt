/*
 * Orders flashcards A to Z by front text, ignoring letter case.
 */
package com.example.jita

class FrontAscendingComparator : kotlin.Comparator<FlashcardItem> { 
    override fun compare(a: FlashcardItem, b: FlashcardItem): Int = compareValues(a.front.lowercase(), b.front.lowercase())
}
