/*
 * Speaks the card's description in the part's meaning language, through the supplied speech
 * callback.
 */
package com.example.jita

internal class SpeakDescriptionAction(
    private val speakText: (String, String) -> Unit,
    private val flashcard: FlashcardItem,
    private val part: Part,
) : () -> Unit {
    override fun invoke() {
        speakText(flashcard.description, part.meaningLanguage)
    }
}
