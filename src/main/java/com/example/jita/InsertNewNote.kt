/*
 * Saves a note from the dialog's current title, content and folder, then hides the dialog and
 * clears the inputs.
 */
package com.example.jita

import androidx.compose.runtime.MutableState
import com.example.jita.data.NoteDao
import com.example.jita.data.NoteEntity

suspend fun insertNewNote(
    noteDao: NoteDao,
    newNoteTitle: MutableState<String>,
    newNoteContent: MutableState<String>,
    currentFolderId: MutableState<Int?>,
    showAddNoteDialog: MutableState<Boolean>,
) {
    val newNote =
        NoteEntity(
            title = newNoteTitle.value,
            content = newNoteContent.value,
            folderId = currentFolderId.value
        )
    noteDao.insertNote(newNote)
    // The reset runs only after the insert returns. If the insert throws, the dialog stays open
    // with its text kept.
    showAddNoteDialog.value = false
    newNoteTitle.value = ""
    newNoteContent.value = ""
}
