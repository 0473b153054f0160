/*
 * Sorts Z to A by front text, ignoring case, by swapping a and b.
 */
package com.example.jita

class FrontDescendingComparator : kotlin.Comparator<FlashcardItem> { 
    override fun compare(a: FlashcardItem, b: FlashcardItem): Int = compareValues(b.front.lowercase(), a.front.lowercase())
}
