/*
 * Finishes the folder-selection dialog by moving or copying the pending note into the chosen
 * folder, then closing it. A pending move wins: if both states hold a note, only the move runs. A
 * null folder yields a null folderId.
 */
package com.example.jita

import androidx.compose.runtime.MutableState

import com.example.jita.data.FolderEntity
import com.example.jita.data.NoteDao
import com.example.jita.data.NoteEntity

suspend fun moveOrCopyNote(
    selectedFolder: FolderEntity?,
    noteDao: NoteDao,
    noteToMove: MutableState<NoteEntity?>,
    noteToCopy: MutableState<NoteEntity?>,
    showFolderSelectionDialog: MutableState<Boolean>,
) {
    if (noteToMove.value != null) {
        // העברת הפתק
        val movedNote = noteToMove.value!!.copy(folderId = selectedFolder?.id)
        noteDao.updateNote(movedNote)
    } else if (noteToCopy.value != null) {
        // העתקת הפתק
        val copiedNote = noteToCopy.value!!.copy(
            id = 0, // מזהה חדש
            folderId = selectedFolder?.id,
            createdAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis()
        )
        noteDao.insertNote(copiedNote)
    }

    // סגירת הדיאלוג וניקוי הנתונים
    showFolderSelectionDialog.value = false
    noteToMove.value = null
    noteToCopy.value = null
}
