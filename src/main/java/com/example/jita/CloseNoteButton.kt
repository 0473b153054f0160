/*
 * Renders a button that hides the note viewer and drops the selected note.
 */
package com.example.jita

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class CloseNoteButton(
    private val showViewNoteDialog: MutableState<Boolean>,
    private val selectedNote: MutableState<Note?>
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = {
            showViewNoteDialog.value = false
            selectedNote.value = null
        }, content = `ComposableSingletons$NotesKt`.lambda_24)
    }
}
