package com.example.jita

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.jita.data.FolderEntity

/**
 * Each row delegates to FolderTreeItem, so all rows share the same folderMap and expandedFolders
 * state and one selection callback.
 */
class FolderItemContent(
    private val items: List<FolderEntity>,
    private val folderMap: Map<Long, List<FolderEntity>>,
    private val expandedFolders: MutableState<Set<Long>>,
    private val onFolderSelected: (FolderEntity?) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Index must be within items.
        val folder = items[index]
        FolderTreeItem(
            folderMap = folderMap,
            expandedFolders = expandedFolders,
            onFolderSelected = onFolderSelected,
            folder = folder,
        )
    }
}
