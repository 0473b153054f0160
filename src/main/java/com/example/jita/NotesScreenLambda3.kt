/*
 * Adds two top-bar actions that only raise flags: Search sets showSearchDialog and Add Folder sets
 * showAddFolderDialog, so the dialogs are shown by the code that watches those states.
 */
package com.example.jita

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class NotesScreenLambda3(
    val showSearchDialog: MutableState<Boolean>,
    val showAddFolderDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        topAppBarScope: RowScope
    ) {
        // Each button only sets its flag to true, so resetting the flag when a dialog closes is up
        // to the code that reads it.
        IconButton(
            onClick = { showSearchDialog.value = true },
            content = { Icon(Icons.Default.Search, contentDescription = "Search") }
        )
        IconButton(
            onClick = { showAddFolderDialog.value = true },
            content = { Icon(Icons.Default.Add, contentDescription = "Add Folder") }
        )
    }
}
