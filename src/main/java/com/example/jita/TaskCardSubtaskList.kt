/*
 * Renders one row per subtask of a task, each with a checkbox, tappable text and a delete button,
 * inside an AnimatedVisibilityScope. Checking or unchecking a box builds a copy of the task with
 * an updated list of completed subtask indices and passes it to onUpdateSubtasks. When that check
 * ticks the last open subtask of a task not yet completed, the copy is also marked completed and
 * onCompletedChange(true) is called. Tapping the text or the delete button only writes the
 * subtask's index and name into the shared MutableState holders and raises the matching dialog
 * flag.
 */
package com.example.jita

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

// Subtask list shown inside the task card's animated section
class TaskCardSubtaskList(
    private val task: Task,
    private val onUpdateSubtasks: (Task) -> Unit,
    private val onCompletedChange: (Boolean) -> Unit,
    private val subtaskToEdit: MutableState<Pair<Int, String>?>,
    private val editedSubtaskName: MutableState<String>,
    private val showEditSubtaskDialog: MutableState<Boolean>,
    private val subtaskToDelete: MutableState<Pair<Int, String>?>,
    private val showDeleteSubtaskDialog: MutableState<Boolean>
) {
    /**
     * Declared as an extension on AnimatedVisibilityScope, so it can only be called where such a
     * scope is the receiver, such as inside an AnimatedVisibility content block.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Subtasks are identified by their position, so completedSubtasks and the pairs
            // written to subtaskToEdit and subtaskToDelete all hold indices into this list.
            task.subtasks.forEachIndexed { subtaskIndex, subtask ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 4.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Local checked state, initialised from the task
                    var localIsChecked by remember(task.completedSubtasks, subtaskIndex) { mutableStateOf(task.completedSubtasks.contains(subtaskIndex)) }
                    
                    // Checkbox
                    Checkbox(
                        checked = localIsChecked,
                        onCheckedChange = remember(task, subtaskIndex, onUpdateSubtasks, onCompletedChange) { { isChecked ->
                            // Update local state immediately
                            localIsChecked = isChecked
                            
                            // Toggle subtask completion
                            val newCompletedSubtasks = if (isChecked) {
                                // The guard keeps an index from being added twice, so the size
                                // comparison below counts distinct checked subtasks; with [0, 2]
                                // and index 1 checked, the result is [0, 2, 1].
                                if (!task.completedSubtasks.contains(subtaskIndex)) {
                                    task.completedSubtasks + subtaskIndex
                                } else {
                                    task.completedSubtasks
                                }
                            } else {
                                // Unchecking removes every occurrence of this index and leaves the
                                // other indices in their order.
                                task.completedSubtasks.filter { it != subtaskIndex }
                            }
                            
                            // With 3 subtasks and [0, 1] already done, checking index 2 gives size
                            // 3 == 3, so this is true; unchecking always gives false.
                            val allSubtasksDone = isChecked && newCompletedSubtasks.size == task.subtasks.size
                            
                            // Completion is only ever set here, never cleared, so unchecking a
                            // subtask of a completed task leaves completed = true.
                            val updatedTask = if (allSubtasksDone && !task.completed) {
                                task.copy(
                                    completed = true,
                                    completedSubtasks = newCompletedSubtasks
                                )
                            } else {
                                task.copy(
                                    completedSubtasks = newCompletedSubtasks
                                )
                            }
                            
                            // The task held by this class is not modified. The checkbox shows
                            // localIsChecked until a task with a new completedSubtasks list
                            // arrives, since that list is a remember key and re-initialises the
                            // state.
                            onUpdateSubtasks(updatedTask)
                            
                            // Report completion once the last subtask is checked
                            if (allSubtasksDone && !task.completed) {
                                // Called after onUpdateSubtasks and only on the change from
                                // incomplete to complete, not on every check.
                                onCompletedChange(true)
                            }
                        } },
                        modifier = Modifier.size(20.dp)
                    )
                    
                    Spacer(modifier = Modifier.width(8.dp))
                    
                    // Subtask text - tappable for editing
                    Text(
                        text = subtask,
                        modifier = Modifier
                            .weight(1f)
                            .clickable(onClick = remember(subtaskIndex, subtask) { {
                                // Open the edit subtask dialog
                                subtaskToEdit.value = Pair(subtaskIndex, subtask)
                                // Pre-filled with the current name so editing starts from the
                                // existing text.
                                editedSubtaskName.value = subtask
                                // Raised last, after the index pair and the name are already
                                // stored.
                                showEditSubtaskDialog.value = true
                            } }),
                        style = MaterialTheme.typography.bodyMedium,
                        textDecoration = if (localIsChecked) TextDecoration.LineThrough else TextDecoration.None,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    
                    // Subtask delete button
                    IconButton(
                        onClick = remember(subtaskIndex, subtask) { { 
                            // The index is stored with the name, so the pair still records which
                            // entry was tapped when several subtasks share a name.
                            subtaskToDelete.value = Pair(subtaskIndex, subtask)
                            showDeleteSubtaskDialog.value = true
                        } },
                        modifier = Modifier.size(24.dp)
                    ) {
                        Icon(
                            Icons.Default.Delete,
                            contentDescription = "Delete subtask",
                            tint = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
        }
    }
}
