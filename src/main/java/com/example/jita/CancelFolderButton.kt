package com.example.jita

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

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
