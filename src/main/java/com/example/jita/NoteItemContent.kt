/*
 * Renders one lazy-list row by looking up the note at the given index, adding an 8 dp spacer, and
 * passing NoteItem four remembered callback objects. Every callback object is built from
 * MutableState holders supplied at construction, so the row shares selection and dialog state with
 * whoever created it.
 */
package com.example.jita

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.example.jita.data.NoteEntity

class NoteItemContent(
    private val items: List<Note>,
    private val navController: NavHostController,
    private val selectedNoteState: MutableState<Note?>,
    private val showViewNoteDialogState: MutableState<Boolean>,
    private val notes: List<NoteEntity>,
    private val noteToDeleteState: MutableState<NoteEntity?>,
    private val showDeleteNoteDialogState: MutableState<Boolean>,
    private val noteToMoveState: MutableState<NoteEntity?>,
    private val noteToCopyState: MutableState<NoteEntity?>,
    private val showFolderSelectionDialogState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index is outside items, so items must match the
        // count the lazy list was given.
        val note = items[index]

        Spacer(Modifier.height(8.dp))

        // Callbacks are remembered and rebuilt only when their keys change
        val onOpen = remember(navController, note) {
            OpenNote(note, selectedNoteState, showViewNoteDialogState)
        }
        // Keyed on notes as well as note, so a changed notes list yields a new DeleteNote holding
        // the current list.
        val onDelete = remember(notes, note) {
            DeleteNote(
                notes,
                note,
                noteToDeleteState,
                showDeleteNoteDialogState
            )
        }
        val onMove = remember(notes, note) {
            MoveNote(
                notes,
                note,
                noteToMoveState,
                noteToCopyState,
                showFolderSelectionDialogState
            )
        }
        // Gets the same two note states as MoveNote but in swapped order, plus the same
        // folder-selection flag.
        val onCopy = remember(notes, note) {
            CopyNoteAction(
                notes,
                note,
                noteToCopyState,
                noteToMoveState,
                showFolderSelectionDialogState
            )
        }

        NoteItem(
            note,
            onOpen,
            onDelete,
            onMove,
            onCopy
        )
    }
}
