/*
 * Emits the two dropdown items of a flashcard's menu, Edit and Delete. Edit runs
 * EditFlashcardAction, which closes the menu and reports the card's index to the edit callback.
 * Delete runs DeleteFromMenuAction, which replaces the open menu with the delete confirmation
 * dialog. Both handlers share the menu and dialog flags owned by the caller.
 */
package com.example.jita

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class FlashcardMenuItems(
    private val part: Part,
    private val flashcard: FlashcardItem,
    private val onEditFlashcard: (Bookcase, Part, FlashcardItem, Int) -> Unit,
    private val bookcase: Bookcase,
    private val context: Context,
    private val showMenu: MutableState<Boolean>,
    private val showDeleteDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(dropdownMenuScope: ColumnScope) {
        // Keyed on the data the edit needs, so a changed card, part or callback yields a fresh
        // handler.
        val onEditClick = remember(part, flashcard, onEditFlashcard, bookcase, context) {
            EditFlashcardAction(
                part = part,
                flashcard = flashcard,
                onEditFlashcard = onEditFlashcard,
                bookcase = bookcase,
                context = context,
                showMenu = showMenu,
            )
        }
        DropdownMenuItem(
            text = { Text("Edit") },
            onClick = onEditClick,
            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
        )
        // Has no keys because it only touches the two flags, so the first instance is reused.
        val onDeleteClick = remember {
            DeleteFromMenuAction(
                showMenu = showMenu,
                showDeleteDialog = showDeleteDialog,
            )
        }
        DropdownMenuItem(
            text = { Text("Delete") },
            onClick = onDeleteClick,
            leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) },
        )
    }
}
