package com.example.jita

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/** Marks a task for deletion and opens the confirm dialog. */
internal class DeleteTaskAction(
    private val task: Task,
    private val taskToDelete: MutableState<Task?>,
    private val showDeleteConfirmDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        taskToDelete.value = task
        showDeleteConfirmDialog.value = true
    }
}

/** One task: completion box, name, time tracking, subtasks and attachments. */
@Composable
internal fun TaskCard(
    task: Task,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    onEditAfterSave: () -> Unit,
    onTrackingToggle: (Boolean) -> Unit,
    onCompletedChange: (Boolean) -> Unit,
    currentTime: Long,
    onUpdateSubtasks: (Task) -> Unit
) {
    val context = LocalContext.current
    val subtasksExpanded = remember { mutableStateOf(false) }
    val attachmentsExpanded = remember { mutableStateOf(false) }
    val showSubtaskDialog = remember { mutableStateOf(false) }
    val subtaskName = remember { mutableStateOf("") }
    val subtaskToEdit = remember { mutableStateOf<Pair<Int, String>?>(null) }
    val editedSubtaskName = remember { mutableStateOf("") }
    val showEditSubtaskDialog = remember { mutableStateOf(false) }
    val subtaskToDelete = remember { mutableStateOf<Pair<Int, String>?>(null) }
    val showDeleteSubtaskDialog = remember { mutableStateOf(false) }
    val currentDownloadSource = remember { mutableStateOf("") }
    // onCompletedChange writes the task it was built with, so a completion reported by the subtask
    // list waits until the task holding the new subtask ticks comes back.
    val completedBySubtasks = remember { mutableStateOf(false) }
    LaunchedEffect(task.completed) {
        if (task.completed && completedBySubtasks.value) {
            completedBySubtasks.value = false
            onCompletedChange(true)
        }
    }
    val downloadLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && uri != null) saveDownload(context, currentDownloadSource.value, uri)
    }
    val tracked = task.trackedTimeMillis + if (task.isTracking) currentTime - task.trackingStartTime else 0L
    val seconds = tracked / 1000

    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(task.completed, onCompletedChange, Modifier.semantics { contentDescription = "Complete task" })
                Column(Modifier.weight(1f).clickable(onClick = onEditAfterSave)) {
                    Text(
                        task.name,
                        style = MaterialTheme.typography.titleMedium,
                        textDecoration = if (task.completed) TextDecoration.LineThrough else TextDecoration.None
                    )
                    if (task.description.isNotBlank()) Text(task.description, style = MaterialTheme.typography.bodySmall)
                    Text(listOfNotNull(task.priority.name, task.list).joinToString(" · "), style = MaterialTheme.typography.labelSmall)
                }
                IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = "Edit task") }
                IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = "Delete task") }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Tracked: %02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60), Modifier.weight(1f))
                IconButton(onClick = { onTrackingToggle(!task.isTracking) }) {
                    if (task.isTracking) Icon(Icons.Default.Stop, contentDescription = "Stop tracking")
                    else Icon(Icons.Default.PlayArrow, contentDescription = "Start tracking")
                }
            }
            Row {
                TextButton(onClick = { subtasksExpanded.value = !subtasksExpanded.value }) {
                    Text("Subtasks (${task.completedSubtasks.size}/${task.subtasks.size})")
                }
                TextButton(onClick = { showSubtaskDialog.value = true }) { Text("Add Subtask") }
                if (task.imagePaths.isNotEmpty() || task.filePaths.isNotEmpty()) {
                    TextButton(onClick = { attachmentsExpanded.value = !attachmentsExpanded.value }) {
                        Text("Attachments (${task.imagePaths.size + task.filePaths.size})")
                    }
                }
            }
            AnimatedVisibility(subtasksExpanded.value) {
                TaskCardSubtaskList(
                    task, onUpdateSubtasks, { completedBySubtasks.value = it }, subtaskToEdit, editedSubtaskName,
                    showEditSubtaskDialog, subtaskToDelete, showDeleteSubtaskDialog
                ).run { invoke() }
            }
            AnimatedVisibility(attachmentsExpanded.value) {
                TaskCardAttachmentsContent(task, context, downloadLauncher, currentDownloadSource).run { Content() }
            }
        }
    }

    if (showSubtaskDialog.value) {
        AlertDialog(
            onDismissRequest = { showSubtaskDialog.value = false },
            title = { Text("Add Subtask") },
            text = { OutlinedTextField(subtaskName.value, { subtaskName.value = it }, label = { Text("Subtask name") }) },
            confirmButton = { TaskCardAddSubtaskButton(task, onUpdateSubtasks, subtaskName, showSubtaskDialog, subtasksExpanded).Content() },
            dismissButton = { TaskCardCancelSubtaskButton(showSubtaskDialog, subtaskName).Content() }
        )
    }
    val editing = subtaskToEdit.value
    if (showEditSubtaskDialog.value && editing != null) {
        AlertDialog(
            onDismissRequest = { showEditSubtaskDialog.value = false },
            title = { Text("Rename Subtask") },
            text = { OutlinedTextField(editedSubtaskName.value, { editedSubtaskName.value = it }, label = { Text("Subtask name") }) },
            confirmButton = {
                TextButton(onClick = {
                    if (editedSubtaskName.value.isNotBlank()) {
                        onUpdateSubtasks(task.copy(subtasks = task.subtasks.toMutableList().also { it[editing.first] = editedSubtaskName.value }))
                        showEditSubtaskDialog.value = false
                    }
                }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { showEditSubtaskDialog.value = false }) { Text("Cancel") } }
        )
    }
    val deleting = subtaskToDelete.value
    if (showDeleteSubtaskDialog.value && deleting != null) {
        AlertDialog(
            onDismissRequest = { showDeleteSubtaskDialog.value = false },
            title = { Text("Delete Subtask") },
            text = { Text("Delete \"${deleting.second}\"?") },
            confirmButton = {
                TextButton(onClick = {
                    val index = deleting.first
                    onUpdateSubtasks(
                        task.copy(
                            subtasks = task.subtasks.filterIndexed { i, _ -> i != index },
                            completedSubtasks = task.completedSubtasks.filter { it != index }.map { if (it > index) it - 1 else it }
                        )
                    )
                    showDeleteSubtaskDialog.value = false
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { showDeleteSubtaskDialog.value = false }) { Text("Cancel") } }
        )
    }
}
