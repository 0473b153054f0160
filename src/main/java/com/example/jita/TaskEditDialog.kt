package com.example.jita

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.example.jita.data.TimeLogDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Add (taskToEdit null) or edit a task. A blank name is ignored and the dialog stays open. */
@Composable
internal fun TaskEditDialog(
    listNames: List<String>,
    taskToEdit: MutableState<Task?>,
    newTaskName: MutableState<String>,
    newTaskDescription: MutableState<String>,
    newTaskDate: MutableState<Calendar>,
    newTaskPriority: MutableState<TaskPriority>,
    newTaskList: MutableState<String?>,
    newTaskImagePaths: MutableState<List<String>>,
    newTaskFilePaths: MutableState<List<String>>,
    scope: CoroutineScope,
    timeLogDao: TimeLogDao,
    onAddTask: (Task) -> Unit,
    onUpdateTask: (Task) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val editing = taskToEdit.value
    if (editing != null) InitEditTaskEffect(taskToEdit, newTaskImagePaths, newTaskFilePaths)
    val showDatePicker = remember { mutableStateOf(false) }
    val dateFormatter = remember { SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault()) }
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        newTaskImagePaths.value += uris.mapNotNull { copyToAppStorage(context, it) }
    }
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        newTaskFilePaths.value += uris.mapNotNull { copyToAppStorage(context, it) }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (editing != null) "Edit Task" else "Add Task") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                OutlinedTextField(newTaskName.value, { newTaskName.value = it }, label = { Text("Task name") })
                OutlinedTextField(newTaskDescription.value, { newTaskDescription.value = it }, label = { Text("Description") })
                OutlinedButton(onClick = { showDatePicker.value = true }, modifier = Modifier.fillMaxWidth()) {
                    DateButtonContent(dateFormatter, newTaskDate).run { invoke() }
                }
                Row(Modifier.horizontalScroll(rememberScrollState())) {
                    TaskPriority.entries.forEach { priority ->
                        FilterChip(newTaskPriority.value == priority, { newTaskPriority.value = priority }, { Text(priority.name) })
                    }
                }
                Row(Modifier.horizontalScroll(rememberScrollState())) {
                    listNames.forEach { name ->
                        FilterChip(newTaskList.value == name, { newTaskList.value = name }, { Text(name) })
                    }
                }
                Row {
                    TextButton(onClick = { imagePicker.launch("image/*") }) { Text("Add Images") }
                    TextButton(onClick = { filePicker.launch("*/*") }) { Text("Add Files") }
                }
                (newTaskImagePaths.value + newTaskFilePaths.value).forEach { path ->
                    Row {
                        Text(path.substringAfterLast('/'), Modifier.weight(1f))
                        IconButton(onClick = {
                            newTaskImagePaths.value -= path
                            newTaskFilePaths.value -= path
                        }) { Icon(Icons.Default.Close, contentDescription = "Remove attachment") }
                    }
                }
            }
        },
        confirmButton = {
            Button(onClick = {
                if (newTaskName.value.isNotBlank()) {
                    if (editing == null) {
                        onAddTask(
                            Task(
                                id = 0, name = newTaskName.value.trim(), description = newTaskDescription.value,
                                dueDate = newTaskDate.value, priority = newTaskPriority.value, list = newTaskList.value,
                                isTracking = false, trackedTimeMillis = 0L, trackingStartTime = 0L, completed = false,
                                imagePaths = newTaskImagePaths.value, filePaths = newTaskFilePaths.value,
                                subtasks = emptyList(), completedSubtasks = emptyList()
                            )
                        )
                    } else {
                        onUpdateTask(
                            editing.copy(
                                name = newTaskName.value.trim(), description = newTaskDescription.value,
                                dueDate = newTaskDate.value, priority = newTaskPriority.value, list = newTaskList.value,
                                imagePaths = newTaskImagePaths.value, filePaths = newTaskFilePaths.value
                            )
                        )
                        if (editing.dueDate.timeInMillis != newTaskDate.value.timeInMillis) {
                            scope.launch { moveTimeLogsForDateChange(timeLogDao, editing.id, editing.dueDate, newTaskDate, context) }
                        }
                    }
                    onDismiss()
                }
            }) { ButtonLabel(editing != null).run { invoke() } }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
    if (showDatePicker.value) {
        TaskDatePickerDialog(newTaskDate.value, onDismiss = { showDatePicker.value = false }) {
            newTaskDate.value = it
            showDatePicker.value = false
        }
    }
}
