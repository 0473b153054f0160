/*
 * Builds one row of the flashcard list for the part being viewed. It takes the flashcard at the
 * given index and reads the word and meaning languages from the viewed part. It then passes the
 * card and three remembered actions to FlashcardListItem. The speak action wraps the shared
 * text-to-speech holders. The edit action writes the card and where it lives into the editing
 * holders and raises the edit dialog flag. The select action gets the bookcases and flashcards
 * lists along with the selected-part and version holders.
 */
package com.example.jita

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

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
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val composer = currentComposer
        val changed = 0
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer.changed(scope)))
                (4)
            else
                (2))
        } else {
            dirty = changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if ((composer.changed(index)))
                (32)
            else
                (16))
        }
        if ((dirty and 147) == 146 && (composer.skipping)) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            }
            // items.get throws if index falls outside the list.
            val flashcard = items.get(index)
            composer.startReplaceGroup(-740400983)
            // Both languages fall back to "English (US)" when no part is being viewed or the
            // part's language is null.
            val wordLanguage =
                (viewingPartDelegate.value?.wordLanguage
                    ?: "English (US)")
            val meaningLanguage =
                (viewingPartDelegate.value?.meaningLanguage
                    ?: "English (US)")
            // Each callback is remembered and only recreated when one of its inputs changes.
            // Only context keys this slot, so the TTS delegates stay those passed on the first
            // creation.
            val speakWord = remember(context) {
                SpeakWordAction(context, ttsInitializedDelegate, textToSpeechDelegate)
            }
            // Keyed on bookcases, flashcards and the card, compared with equals; a change of
            // viewed part alone does not rebuild it, so the action keeps the part that was viewed
            // when it was created.
            val editFlashcard = remember(bookcases, flashcards, flashcard) {
                // Building it forces viewingPartDelegate.value with !!, so it throws if no part is
                // viewed at that moment. It finds the owning bookcase as the first one whose parts
                // contain the viewed part's id, and first throws if none does. The lambda stores
                // bookcase, part, card and index in the editing holders and then sets the dialog
                // flag. A fresh false state is made on each rebuild.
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
            // Also keyed on context; it is handed the holders themselves, not their current
            // values.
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
            // Closes the row group opened before the languages were read; it must pair with that
            // start for the slot table to stay aligned.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
