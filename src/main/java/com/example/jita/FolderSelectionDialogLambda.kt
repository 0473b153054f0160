package com.example.jita

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.jita.data.FolderEntity

/**
 * Builds the folder picker's content. folderMap groups folders by parent id, and top-level folders
 * sit under the null key. Rows use key = null, so the list tracks them by position only.
 */
internal class FolderSelectionDialogLambda(
    val showRootOption: Boolean,
    val onFolderSelected: kotlin.Function1<FolderEntity, Unit>,
    val folderMap: Map<Int?, List<FolderEntity>>,
    val folders: List<FolderEntity>,
    val expandedFolders: MutableState<Set<Int>>
) {
    @Composable
    operator fun invoke() {
        // The fixed 300dp height gives the lazy list a bounded area, so a long folder list scrolls
        // inside this block.
        Column(
            modifier = Modifier.fillMaxWidth().height(300.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                LazyColumn(
                    content = {
                        if (showRootOption) {
                            // Appears only when showRootOption is set. It builds a FolderEntity
                            // with id 0 and no parent to stand for the main notes area.
                            item() {
                                RootFolderOption(
                                    onClick = {
                                        onFolderSelected(FolderEntity(
                                            id = 0,
                                            name = "Main Notes",
                                            parentId = null
                                        ))
                                    }
                                )
                            }
                        }
                        // Top-level folders are stored under the null parent key
                        folderMap.get(null).orEmpty().let { rootFolders ->
                            items(
                                count = rootFolders.size,
                                key = null,
                                contentType = { null },
                                itemContent = { index ->
                                    FolderItem(
                                        folderMapOptions = folderMap,
                                        expandedFolders = expandedFolders,
                                        level = 0,
                                        onClick = onFolderSelected,
                                        folder = rootFolders.get(index)
                                    )
                                }
                            )
                        }
                    }
                )
                if (folders.isEmpty() && !showRootOption) {
                    // Shown only when there are no folders and no root entry, so the picker is
                    // never left blank.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                        content = { Text(text = "No folders available") }
                    )
                }
            }
        )
    }
}
