/*
 * Renders a button that hides the note viewer and opens the editor for the selected note.
 */
package com.example.jita

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class EditNoteButton(
    private val navController: NavHostController,
    private val showViewNoteDialog: MutableState<Boolean>,
    private val selectedNote: MutableState<Note?>
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = {
            showViewNoteDialog.value = false
            selectedNote.value?.let { note ->
                navController.navigate(AppDestinations.createNoteEditorRoute(note.id))
            }
        }, content = `ComposableSingletons$NotesKt`.lambda_25)
    }
}
