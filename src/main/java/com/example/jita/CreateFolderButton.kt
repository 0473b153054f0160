/*
 * Renders the confirm button of the add-folder dialog as a composable function object whose
 * constructor holds the dialog's shared state, the scope and the folder DAO. A click does nothing
 * while the typed name is blank or whitespace-only. Otherwise it launches addFolder on the given
 * scope with the name, current folder id, chosen color and dialog visibility state.
 */
package com.example.jita

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.example.jita.data.FolderDao

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CreateFolderButton(
    private val newFolderName: MutableState<String>,
    private val scope: CoroutineScope,
    private val currentFolderId: MutableState<Int?>,
    private val selectedColor: MutableState<String?>,
    private val folderDao: FolderDao,
    private val showAddFolderDialog: MutableState<Boolean>,
) : @Composable() () -> Unit {

    @Composable
    override fun invoke() {
        TextButton(
            onClick = {
                if (newFolderName.value.isNotBlank()) {
                    scope.launch {
                        addFolder(
                            folderDao, newFolderName, currentFolderId, selectedColor,
                            showAddFolderDialog
                        )
                    }
                }
            }
        ) {
            Text("צור תיקייה")
        }
    }
}
