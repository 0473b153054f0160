/*
 * Edit menu handler: it closes the dropdown, finds the card's index in its part, and passes the
 * bookcase, part, card and index to the edit callback.
 */
package com.example.jita

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class EditFlashcardAction(
    private val part: Part,
    private val flashcard: FlashcardItem,
    private val onEditFlashcard: (Bookcase, Part, FlashcardItem, Int) -> Unit,
    private val bookcase: Bookcase,
    private val context: Context,
    private val showMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The menu closes first, whether or not the edit can go ahead.
        showMenu.value = false
        val flashcardIndex = findFlashcardIndex(part, flashcard)
        // A negative index means the card was not found, and the user gets a toast instead of the
        // edit callback.
        if (flashcardIndex >= 0) {
            Log.d("CalendarScreen", "Editing flashcard at index " + flashcardIndex + " from part " + part.name)
            onEditFlashcard(bookcase, part, flashcard, flashcardIndex)
        } else {
            Log.e("CalendarScreen", "Error: Could not find flashcard index for editing")
            Toast.makeText(context, "Error: Could not edit flashcard", Toast.LENGTH_SHORT).show()
        }
    }
}
