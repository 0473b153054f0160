package com.example.jita

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Dismiss button of the add-subtask dialog: closes it and clears the entered name.
 */
internal class TaskCardCancelSubtaskButton(
    private val showSubtaskDialog: MutableState<Boolean>,
    private val subtaskName: MutableState<String>
) {
    @Composable
    fun Content() {
        // Clears the name so the dialog reopens empty, just as after a successful add.
        TextButton(
            onClick = {
                showSubtaskDialog.value = false
                subtaskName.value = ""
            }
        ) {
            androidx.compose.material3.Text("Cancel")
        }
    }
}
