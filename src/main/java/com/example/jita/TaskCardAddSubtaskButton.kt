/*
 * Renders a text button that, when tapped with a non-blank name, appends that name to a copy of
 * the task's subtasks, passes the copy to the update callback, and then resets the shared dialog
 * state. A blank name leaves every state unchanged.
 */
package com.example.jita

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Confirm button of the add-subtask dialog: appends the entered name to the task's subtasks.
 */
internal class TaskCardAddSubtaskButton(
    private val task: Task,
    private val onUpdateSubtasks: (Task) -> Unit,
    private val subtaskName: MutableState<String>,
    private val showSubtaskDialog: MutableState<Boolean>,
    private val subtasksExpanded: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        TextButton(
            onClick = {
                if (subtaskName.value.isNotBlank()) {
                    val updatedSubtasks = task.subtasks + subtaskName.value
                    // The callback gets a new task from copy, so the original task stays
                    // untouched.
                    onUpdateSubtasks(task.copy(subtasks = updatedSubtasks))
                    subtaskName.value = ""
                    showSubtaskDialog.value = false
                    subtasksExpanded.value = true
                }
            }
        ) {
            androidx.compose.material3.Text("Add")
        }
    }
}
