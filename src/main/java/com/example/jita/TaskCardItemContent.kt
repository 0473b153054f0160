/*
 * Composes one task card row. It takes the task at the index, builds remembered callbacks for
 * delete, edit, tracking and completion, and hands them with the current ticker value to TaskCard.
 * Each callback captures the task plus some of the constructor's MutableState holders, so any
 * state they change sits in those holders rather than in this row. The remember keys decide when a
 * callback is rebuilt. A holder that is captured but left out of the keys stays as first captured
 * until a key changes.
 */
package com.example.jita

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.example.jita.data.TimeLogDao
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar

/**
 * Holders and callbacks are stored as given. Invoke reads only tickerStateDelegate's value itself
 * and passes the others on to the action objects.
 */
internal class TaskCardItemContent(private val items: List<Task>, private val newTaskNameDelegate: MutableState<String>, private val newTaskDescriptionDelegate: MutableState<String>, private val newTaskDateDelegate: MutableState<Calendar>, private val newTaskPriorityDelegate: MutableState<TaskPriority>, private val newTaskListDelegate: MutableState<String?>, private val newTaskImagePathsDelegate: MutableState<List<String>>, private val newTaskFilePathsDelegate: MutableState<List<String>>, private val coroutineScope: CoroutineScope, private val timeLogDao: TimeLogDao, private val onUpdateTask: (Task) -> Unit, private val taskToDeleteDelegate: MutableState<Task?>, private val showDeleteConfirmDialogDelegate: MutableState<Boolean>, private val taskToEditDelegate: MutableState<Task?>, private val showEditTaskDialogDelegate: MutableState<Boolean>, private val completedTaskNameDelegate: MutableState<String>, private val showTaskCompletionPopupDelegate: MutableState<Boolean>, private val tickerStateDelegate: MutableState<Long>) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        // this.items is the task list, since the parameter of the same name is the LazyItemScope.
        // An index outside the list throws.
        val task = this.items[index]
        // The context is read once per composition and later handed to CompletionToggle.
        val context: Context = LocalContext.current
        // context2 is the same object as context, so the context key below matches what
        // CompletionToggle receives.
        val context2 = context
        // The delete action is rebuilt only when the task changes. Otherwise the remembered
        // lambda is reused, so TaskCard receives the same reference.
        val deleteTaskAction: () -> Unit =
            remember(task) {
                // remember compares keys with equals. For example, if the task at this index is
                // replaced by an unequal one, the next composition creates a fresh
                // DeleteTaskAction.
                DeleteTaskAction(
                    task,
                    this.taskToDeleteDelegate,
                    this.showDeleteConfirmDialogDelegate
                )
            }
        // Keyed on the task and the seven new-task holders. taskToEditDelegate and
        // showEditTaskDialogDelegate are captured but are not keys, as in the other edit action.
        val editTaskAction =
            remember(task, newTaskNameDelegate, newTaskDescriptionDelegate, newTaskDateDelegate, newTaskPriorityDelegate, newTaskListDelegate, newTaskImagePathsDelegate, newTaskFilePathsDelegate) {
                EditTaskWithFiles(
                    task,
                    this.taskToEditDelegate,
                    this.newTaskNameDelegate,
                    this.newTaskDescriptionDelegate,
                    this.newTaskDateDelegate,
                    this.newTaskPriorityDelegate,
                    this.newTaskListDelegate,
                    this.newTaskImagePathsDelegate,
                    this.newTaskFilePathsDelegate,
                    this.showEditTaskDialogDelegate
                )
            }
        // Image and file path states are not keys here, because EditTaskWithoutFiles never
        // receives them.
        val editTaskAfterSave =
            remember(task, newTaskNameDelegate, newTaskDescriptionDelegate, newTaskDateDelegate, newTaskPriorityDelegate, newTaskListDelegate) {
                EditTaskWithoutFiles(
                    task,
                    this.taskToEditDelegate,
                    this.newTaskNameDelegate,
                    this.newTaskDescriptionDelegate,
                    this.newTaskDateDelegate,
                    this.newTaskPriorityDelegate,
                    this.newTaskListDelegate,
                    this.showEditTaskDialogDelegate
                )
            }
        // A new scope or DAO instance rebuilds the action.
        val updateTaskAction: (Boolean) -> Unit =
            remember(task, coroutineScope, timeLogDao, onUpdateTask) {
                // Because the task is a key, a changed task produces a new TrackingToggle rather
                // than one still holding the earlier task.
                TrackingToggle(
                    task,
                    this.coroutineScope,
                    this.onUpdateTask,
                    this.timeLogDao
                )
            }
        // Also keyed on context, so a different Context from LocalContext rebuilds the completion
        // action.
        val completeTaskAction: (Boolean) -> Unit =
            remember(task, onUpdateTask, context) {
                CompletionToggle(
                    task,
                    this.onUpdateTask,
                    context2,
                    this.completedTaskNameDelegate,
                    this.showTaskCompletionPopupDelegate
                )
            }
        // Reading the ticker value here makes this row recompose on each tick.
        val currentTime = this.tickerStateDelegate.value
        // Keyed only on onUpdateTask and not on the task, so the same forwarder is kept when this
        // row's task changes.
        val updateTaskAction2 =
            remember(onUpdateTask) {
                TaskUpdateForwarder(this.onUpdateTask)
            }
        // Both (Boolean) -> Unit callbacks share a type, so swapping updateTaskAction and
        // completeTaskAction here would still compile.
        TaskCard(
            task,
            deleteTaskAction,
            editTaskAction,
            editTaskAfterSave,
            updateTaskAction,
            completeTaskAction,
            currentTime,
            updateTaskAction2,
        )
    }
}
