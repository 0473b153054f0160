package com.example.jita

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.jita.data.FolderEntity

class CancelFolderButton(
    private val newFolderName: MutableState<String>,
    private val showAddFolderDialog: MutableState<Boolean>,
) : @Composable() () -> Unit {

    @Composable
    override fun invoke() {
        // Clearing the name keeps it from prefilling the next time the dialog opens.
        TextButton(
            onClick = {
                showAddFolderDialog.value = false
                newFolderName.value = ""
            }
        ) {
            Text("ביטול")
        }
    }
}

/**
 * A Composable function that displays a "Cancel" button within a folder dialog.
 * Clicking this button will close the dialog without saving any changes.
 *
 * @param editedFolderName A mutable state holding the name of the folder being edited. It will be reset to an empty string.
 * @param showEditFolderDialog A mutable state controlling the visibility of the dialog; will be set to false.
 * @param folderToEdit A mutable state holding the folder being edited; will be set to null.
 */
@Composable
fun CancelFolderButton(
    editedFolderName: MutableState<String>,
    showEditFolderDialog: MutableState<Boolean>,
    folderToEdit: MutableState<FolderEntity?>
) {
    // Nothing is saved here. Clearing folderToEdit and the name means no earlier folder or text
    // carries over to the next time the dialog opens.
    TextButton(onClick = {
        showEditFolderDialog.value = false
        folderToEdit.value = null
        editedFolderName.value = ""
    }) { Text("Cancel") }
}
