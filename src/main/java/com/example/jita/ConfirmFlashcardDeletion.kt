/*
 * Confirm handler for deleting a flashcard: it hides the dialog, finds the card's index in its
 * part, and passes the bookcase, part and index to the delete callback.
 */
package com.example.jita

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class ConfirmFlashcardDeletion(
    private val part: Part,
    private val flashcard: FlashcardItem,
    private val onDeleteFlashcard: (Bookcase, Part, Int) -> Unit,
    private val bookcase: Bookcase,
    private val context: Context,
    private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The dialog is hidden first, so it closes even when the lookup fails.
        showDeleteDialog.value = false
        val flashcardIndex = findFlashcardIndex(part, flashcard)
        // A negative index means the card was not found, and the user gets a toast instead of a
        // deletion.
        if (flashcardIndex >= 0) {
            Log.d("CalendarScreen", "Deleting flashcard at index " + flashcardIndex + " from part " + part.name)
            onDeleteFlashcard(bookcase, part, flashcardIndex)
        } else {
            Log.e("CalendarScreen", "Error: Could not find flashcard index for deletion")
            Toast.makeText(context, "Error: Could not delete flashcard", Toast.LENGTH_SHORT).show()
        }
    }
}
