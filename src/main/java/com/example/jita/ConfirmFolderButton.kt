package com.example.jita

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.jita.data.FolderDao
import com.example.jita.data.FolderEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A Composable function that displays a "Confirm" button within a folder dialog.
 * When clicked and the edited name is not blank, it launches the save of the folder edit.
 *
 * @param editedFolderName A mutable state holding the name of the folder currently being edited.
 * @param scope The coroutine scope used to launch the suspending save operation.
 * @param selectedColor A mutable state holding the selected color for the folder.
 * @param folderDao The Data Access Object passed to the save operation.
 * @param currentFolderId A mutable state holding the ID of the current folder.
 * @param currentFolderName A mutable state holding the name of the current folder.
 * @param folderToEdit A mutable state holding the folder being edited.
 * @param showEditFolderDialog A mutable state controlling the visibility of the dialog.
 */
@Composable
fun ConfirmFolderButton(
    editedFolderName: MutableState<String>,
    scope: CoroutineScope,
    selectedColor: MutableState<String?>,
    folderDao: FolderDao,
    currentFolderId: MutableState<Int?>,
    currentFolderName: MutableState<String>,
    folderToEdit: MutableState<FolderEntity?>,
    showEditFolderDialog: MutableState<Boolean>
) {
    // Empty or whitespace-only names are ignored, so nothing is saved and the dialog stays open.
    TextButton(onClick = {
        if (editedFolderName.value.isNotBlank()) {
            // The save runs in a new coroutine on scope, so the click returns at once. A second
            // click before it finishes launches another save.
            scope.launch {
                // States are passed as holders, not values, so saveFolderEdit reads whatever they
                // hold when it runs, which may include edits made after the click.
                saveFolderEdit(
                    folderDao,
                    folderToEdit,
                    editedFolderName,
                    selectedColor,
                    currentFolderId,
                    currentFolderName,
                    showEditFolderDialog
                )
            }
        }
    }) { Text("Confirm") }
}
