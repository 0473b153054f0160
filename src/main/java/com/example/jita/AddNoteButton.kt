/*
 * Renders a button that, when the title holds non-whitespace text, launches a coroutine on the
 * given scope to save a new note built from the shared title, content and folder state. The state
 * objects are shared with the rest of the dialog, so insertNewNote can hide the dialog and clear
 * the inputs afterwards.
 */
package com.example.jita

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.jita.data.NoteDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddNoteButton(
    private val newNoteTitle: MutableState<String>,
    private val scope: CoroutineScope,
    private val newNoteContent: MutableState<String>,
    private val currentFolderId: MutableState<Int?>,
    private val noteDao: NoteDao,
    private val showAddNoteDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = {
            if (newNoteTitle.value.isNotBlank()) {
                scope.launch {
                    insertNewNote(
                        noteDao = noteDao,
                        newNoteTitle = newNoteTitle,
                        newNoteContent = newNoteContent,
                        currentFolderId = currentFolderId,
                        showAddNoteDialog = showAddNoteDialog
                    )
                }
            }
        }, content = `ComposableSingletons$NotesKt`.lambda_19)
    }
}
