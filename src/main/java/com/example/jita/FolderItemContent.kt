/*
 * Provides two index-based row renderers for lazy folder lists. One is for a tree picker and
 * forwards the row's folder to FolderItem at depth zero with shared expansion state. The other is
 * for a flat folder browser and wraps the row in open, edit and delete actions. Both look the row
 * up by index in a list captured at construction. The browser row hands its MutableState holders
 * to those action objects, so their effects reach the caller through the same states.
 */
package com.example.jita

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.jita.data.FolderEntity

/**
 * Each row delegates to FolderItem, so all rows share the same folderMap and expandedFolders
 * state and one selection callback.
 */
class FolderItemContent(
    private val items: List<FolderEntity>,
    private val folderMap: Map<Int?, List<FolderEntity>>,
    private val expandedFolders: MutableState<Set<Int>>,
    private val onFolderSelected: (FolderEntity?) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index comes from the lazy list and must be within items; an out-of-range index
        // throws.
        val folder = items[index]
        // Level 0 puts every row from items at the top depth, while folderMap is passed whole for
        // FolderItem's own lookups.
        FolderItem(
            folderMapOptions = folderMap,
            expandedFolders = expandedFolders,
            level = 0,
            onClick = onFolderSelected,
            folder = folder,
        )
    }
}

class FolderListItemContent(
    private val items: List<FolderEntity>,
    private val folderPathState: MutableState<List<Pair<Int, String>>>,
    private val currentFolderIdState: MutableState<Int?>,
    private val currentFolderNameState: MutableState<String>,
    private val editedFolderNameState: MutableState<String>,
    private val folderToEditState: MutableState<FolderEntity?>,
    private val showEditFolderDialogState: MutableState<Boolean>,
    private val folderToDeleteState: MutableState<FolderEntity?>,
    private val showDeleteFolderDialogState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The entity is converted once per composition for display, while the actions below
        // receive the raw entity.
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
        // The keys leave out folderToEditState and showEditFolderDialogState, so a different state
        // object passed for those is picked up only when item or editedFolderNameState changes.
        val onEdit = remember(item, editedFolderNameState) {
            EditFolder(
                item,
                folderToEditState,
                editedFolderNameState,
                showEditFolderDialogState
            )
        }
        // Keyed on item alone, so the delete action is reused across recompositions as long as the
        // row's entity compares equal.
        val onDelete = remember(item) {
            DeleteFolder(
                item,
                folderToDeleteState,
                showDeleteFolderDialogState
            )
        }

        // The arguments are positional, in the order display model, open, edit and delete.
        FolderItem(
            folder,
            onOpen,
            onEdit,
            onDelete
        )
    }
}
