/*
 * Callable action that marks a note for copying and opens the folder picker.
 */
package com.example.jita

import androidx.compose.runtime.MutableState
import com.example.jita.data.NoteEntity

class CopyNoteAction(
    private val notes: List<NoteEntity>,
    private val note: Note,
    private val noteToCopy: MutableState<NoteEntity?>,
    private val noteToMove: MutableState<NoteEntity?>,
    private val showFolderSelectionDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Looks up the stored entity by id, and stores null if none matches.
        val entity = notes.find { it.id == note.id }
        noteToCopy.value = entity
        // Clearing the move target leaves copy as the only pending operation.
        noteToMove.value = null
        showFolderSelectionDialog.value = true
    }
}
