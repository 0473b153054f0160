package com.example.jita

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.jita.data.FolderEntity

/**
 * Renders the folder at a given index of items. The index must be valid for that list, or
 * items[index] throws.
 */
class FolderItemContent(
    private val items: List<FolderEntity>,
    private val folderPathState: MutableState<*>,
    private val currentFolderIdState: MutableState<*>,
    private val currentFolderNameState: MutableState<*>,
    private val editedFolderNameState: MutableState<*>,
    private val folderToEditState: MutableState<*>,
    private val showEditFolderDialogState: MutableState<*>,
    private val folderToDeleteState: MutableState<*>,
    private val showDeleteFolderDialogState: MutableState<*>
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val folder = item.toFolder()

        // Callbacks are remembered and rebuilt only when their keys change
        val onOpen = remember(folderPathState, currentFolderIdState, currentFolderNameState, item) {
            OpenFolder(
                item,
                folderPathState,
                currentFolderIdState,
                currentFolderNameState
            )
        }
        // Keyed on item and editedFolderNameState only. A new folderToEditState or
        // showEditFolderDialogState alone keeps the earlier callback.
        val onEdit = remember(item, editedFolderNameState) {
            EditFolder(
                item,
                folderToEditState,
                editedFolderNameState,
                showEditFolderDialogState
            )
        }
        // Keyed on item alone, so both delete states stay as remembered while item is unchanged.
        val onDelete = remember(item) {
            DeleteFolder(
                item,
                folderToDeleteState,
                showDeleteFolderDialogState
            )
        }

        FolderItem(
            folder,
            onOpen,
            onEdit,
            onDelete
        )
    }
}
