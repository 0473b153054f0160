/*
 * Renders the "Delete" button of the confirmation dialog. Its click runs a
 * ConfirmFlashcardDeletion built from the card, its part, the bookcase and the delete callback.
 */
package com.example.jita

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DeleteFlashcardButton(
    private val part: Part,
    private val flashcard: FlashcardItem,
    private val onDeleteFlashcard: (Bookcase, Part, Int) -> Unit,
    private val bookcase: Bookcase,
    private val context: Context,
    private val showDeleteDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The handler is recreated only when a listed key changes, so clicks act on the current
        // card, part and callback. The dialog flag is taken from whichever build is current.
        val onClick = remember(part, flashcard, onDeleteFlashcard, bookcase, context) {
            ConfirmFlashcardDeletion(
                part = part,
                flashcard = flashcard,
                onDeleteFlashcard = onDeleteFlashcard,
                bookcase = bookcase,
                context = context,
                showDeleteDialog = showDeleteDialog,
            )
        }
        TextButton(onClick = onClick) {
            Text("Delete")
        }
    }
}
