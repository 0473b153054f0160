/*
 * Fills the shared edit-form state from one task without setting any image or file path state,
 * then shows the edit dialog.
 */
package com.example.jita

import androidx.compose.runtime.MutableState
import java.util.Calendar

internal class EditTaskWithoutFiles(
    private val task: Task,
    private val taskToEdit: MutableState<Task?>,
    private val newTaskName: MutableState<String>,
    private val newTaskDescription: MutableState<String>,
    private val newTaskDate: MutableState<Calendar>,
    private val newTaskPriority: MutableState<TaskPriority>,
    private val newTaskList: MutableState<String?>,
    private val showEditTaskDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        taskToEdit.value = task
        newTaskName.value = task.name
        newTaskDescription.value = task.description
        // Cloned so changing the form's date does not mutate the task's due date object.
        newTaskDate.value = task.dueDate.clone() as Calendar
        newTaskPriority.value = task.priority
        newTaskList.value = task.list
        // Shown only after all fields hold this task's values.
        showEditTaskDialog.value = true
    }
}
