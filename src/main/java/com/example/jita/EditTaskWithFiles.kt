/*
 * Opens the edit dialog for one task by copying every editable field, image and file paths
 * included, into shared form state and marking that task as the one being edited.
 */
package com.example.jita

import androidx.compose.runtime.MutableState
import java.util.Calendar

internal class EditTaskWithFiles(
    private val task: Task,
    private val taskToEdit: MutableState<Task?>,
    private val newTaskName: MutableState<String>,
    private val newTaskDescription: MutableState<String>,
    private val newTaskDate: MutableState<Calendar>,
    private val newTaskPriority: MutableState<TaskPriority>,
    private val newTaskList: MutableState<String?>,
    private val newTaskImagePaths: MutableState<List<String>>,
    private val newTaskFilePaths: MutableState<List<String>>,
    private val showEditTaskDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        taskToEdit.value = task
        newTaskName.value = task.name
        newTaskDescription.value = task.description
        // Cloned because Calendar is mutable, so changing the form's date will not change the
        // task's own due date.
        newTaskDate.value = task.dueDate.clone() as Calendar
        newTaskPriority.value = task.priority
        newTaskList.value = task.list
        newTaskImagePaths.value = task.imagePaths
        newTaskFilePaths.value = task.filePaths
        // Set last, after every field holds this task's values.
        showEditTaskDialog.value = true
    }
}
