/*
 * Speaks the card's back text in the part's meaning language, through the supplied speech
 * callback.
 */
package com.example.jita

internal class SpeakBackAction(
    private val speakText: (String, String) -> Unit,
    private val flashcard: FlashcardItem,
    private val part: Part,
) : () -> Unit {
    override fun invoke() {
        speakText(flashcard.back, part.meaningLanguage)
    }
}
