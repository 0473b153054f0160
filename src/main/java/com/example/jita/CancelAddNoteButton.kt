/*
 * Renders a button that closes the add-note dialog and throws away whatever was typed.
 */
package com.example.jita

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class CancelAddNoteButton(
    private val newNoteTitle: MutableState<String>,
    private val newNoteContent: MutableState<String>,
    private val showAddNoteDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = {
            showAddNoteDialog.value = false
            newNoteTitle.value = ""
            newNoteContent.value = ""
        }, content = `ComposableSingletons$NotesKt`.lambda_20)
    }
}
