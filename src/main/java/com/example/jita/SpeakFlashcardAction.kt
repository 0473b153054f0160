/*
 * Calling the instance speaks the flashcard's front text, with the part's wordLanguage as the
 * second argument.
 */
package com.example.jita

class SpeakFlashcardAction(
    private val speakText: (String, String) -> Unit,
    private val flashcard: FlashcardItem,
    private val part: Part
) : () -> Unit {
    override fun invoke() {
        speakText(flashcard.front, part.wordLanguage)
    }
}
