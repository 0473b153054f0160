/*
 * Binds one flashcard to its bookcase and part, so calling the instance passes all three to the
 * stored click callback.
 */
package com.example.jita

class FlashcardClickAction(
    private val onFlashcardClick: (FlashcardItem, Bookcase, Part) -> Unit,
    private val flashcard: FlashcardItem,
    private val bookcase: Bookcase,
    private val part: Part
) : () -> Unit {
    override fun invoke() {
        onFlashcardClick(flashcard, bookcase, part)
    }
}
