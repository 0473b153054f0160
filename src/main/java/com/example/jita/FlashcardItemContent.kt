package com.example.jita

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

// Content of one row of the flashcard list of the viewed part.
class FlashcardItemContent(
    private val items: List<FlashcardItem>,
    private val context: Context,
    private val bookcases: SnapshotStateList<Bookcase>,
    private val flashcards: List<FlashcardItem>,
    private val viewingPartDelegate: MutableState<Part?>,
    private val ttsInitializedDelegate: MutableState<Boolean>,
    private val textToSpeechDelegate: MutableState<TextToSpeech?>,
    private val editingBookcaseDelegate: MutableState<Bookcase?>,
    private val editingPartDelegate: MutableState<Part?>,
    private val editingFlashcardDelegate: MutableState<FlashcardItem?>,
    private val editingFlashcardIndexDelegate: MutableState<Int>,
    private val showEditFlashcardDialogDelegate: MutableState<Boolean>,
    private val selectedPartDelegate: MutableState<Part?>,
    private val bookcasesVersionDelegate: MutableState<Long>
) {
    /**
     * Draws row `index`. Each callback is remembered and only recreated when one of its inputs
     * changes.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items.
        val flashcard = items.get(index)
        // When no part is viewed, both languages fall back to "English (US)".
        val wordLanguage =
            (viewingPartDelegate.value?.wordLanguage
                ?: "English (US)")
        val meaningLanguage =
            (viewingPartDelegate.value?.meaningLanguage
                ?: "English (US)")
        // Only context keys this slot, so the TTS delegates stay those passed on the first
        // creation.
        val speakWord = remember(context) { SpeakWordAction(context, ttsInitializedDelegate, textToSpeechDelegate) }
        // flashcard is compared with equals, but flashcards is compared by identity, so a new
        // list with equal contents still rebuilds the callback.
        val editFlashcard = remember(bookcases, flashcards, flashcard) {
            EditFlashcardAction(
                viewingPartDelegate.value!!,
                flashcard,
                { bookcase, part, card, cardIndex ->
                    editingBookcaseDelegate.value = bookcase
                    editingPartDelegate.value = part
                    editingFlashcardDelegate.value = card
                    editingFlashcardIndexDelegate.value = cardIndex
                    showEditFlashcardDialogDelegate.value = true
                },
                bookcases.first { b -> b.parts.any { it.id == viewingPartDelegate.value!!.id } },
                context,
                mutableStateOf(false)
            )
        }
        val selectFlashcard = remember(bookcases, flashcards, flashcard, context) {
            FlashcardSelectAction(
                viewingPartDelegate,
                bookcases,
                flashcards,
                flashcard,
                context,
                selectedPartDelegate,
                bookcasesVersionDelegate
            )
        }
        FlashcardListItem(
            flashcard = flashcard,
            wordLanguage = wordLanguage,
            meaningLanguage = meaningLanguage,
            onSpeakWordClick = speakWord,
            onEditClick = editFlashcard,
            onSelectClick = selectFlashcard
        )
    }
}
