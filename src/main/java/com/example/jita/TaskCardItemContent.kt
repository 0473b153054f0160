package com.example.jita

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalContext
import com.example.jita.data.TimeLogDao
import kotlinx.coroutines.CoroutineScope

/**
 * Row content for a lazy list of tasks. It looks up the task at index, builds the remembered
 * callbacks and draws one TaskCard with them.
 */
internal class TaskCardItemContent(private val items: List<Task>, private val newTaskNameDelegate: MutableState<Any?>, private val newTaskDescriptionDelegate: MutableState<Any?>, private val newTaskDateDelegate: MutableState<Any?>, private val newTaskPriorityDelegate: MutableState<Any?>, private val newTaskListDelegate: MutableState<Any?>, private val newTaskImagePathsDelegate: MutableState<Any?>, private val newTaskFilePathsDelegate: MutableState<Any?>, private val coroutineScope: CoroutineScope, private val timeLogDao: TimeLogDao, private val onUpdateTask: (Task) -> Unit, private val taskToDeleteDelegate: MutableState<Any?>, private val showDeleteConfirmDialogDelegate: MutableState<Any?>, private val taskToEditDelegate: MutableState<Any?>, private val showEditTaskDialogDelegate: MutableState<Any?>, private val completedTaskNameDelegate: MutableState<Any?>, private val showTaskCompletionPopupDelegate: MutableState<Any?>, private val tickerStateDelegate: MutableState<Any?>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    public override operator fun invoke(items: LazyItemScope, index: Int, composer: Composer, `$dirty`: Int) {
        // Local copy, so change bits can be added without touching the caller's flags.
        @Suppress("NAME_SHADOWING") var `$dirty` = `$dirty`
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        // Mask 6 holds the scope argument's state. Zero means unknown, so the composer is asked,
        // and 4 (changed) or 2 (same) is recorded.
        if ((`$dirty` and 6) == 0) {
            `$dirty` = `$dirty` or (if (composer.changed(items)) 4 else 2)
        }
        // Mask 0x30 does the same for index: 32 means changed, 16 means same.
        if ((`$dirty` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (composer.changed(index)) 32 else 16)
        }
        // Skip when neither the scope nor the index changed
        if ((`$dirty` and 0x93) == 146 && composer.skipping) {
            // 0x93 masked to 146 (0x92) means 0x02 (scope same), 0x10 (index same) and 0x80 set.
            // The row is skipped only if the composer also reports skipping.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -632812321,
                `$dirty`,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
            )
        }
        // This throws if index is outside items, so the list passed in must be the one whose size
        // the lazy list uses.
        val task = this.items[index]
        // Outer group that wraps the whole row. Every startReplaceGroup here is paired with an
        // endReplaceGroup in nesting order.
        composer.startReplaceGroup(-353651956)
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        // The context is read once per composition and later handed to CompleteTaskAction.
        val context: Context = composer.consume(LocalContext)
        sourceInformationMarkerEnd(composer)
        val context2 = context
        composer.startReplaceGroup(-1396881794)
        // The delete action is rebuilt only when the task instance changed or the slot is still
        // empty. Otherwise the stored lambda is reused, so TaskCard receives the same reference.
        val it = composer.changedInstance(task)
        val rememberedValue3 = composer.rememberedValue()
        val deleteTaskAction: () -> Unit =
            if (it || rememberedValue3 === Composer.Companion.Empty) {
                val value2 = DeleteTaskAction(
                    task,
                    this.taskToDeleteDelegate,
                    this.showDeleteConfirmDialogDelegate
                )
                composer.updateRememberedValue(value2)
                value2
            } else {
                // The cast relies on this group's slot always holding the Function0 that was
                // stored here.
                rememberedValue3 as Function0<Unit>
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1396869470)
        // Non-short-circuit `or` makes every changed() call run on each pass, which keeps the
        // composer's stored comparisons in step.
        val it2 = composer.changedInstance(task) or
                composer.changed(this.newTaskNameDelegate) or
                composer.changed(this.newTaskDescriptionDelegate) or
                composer.changed(this.newTaskDateDelegate) or
                composer.changed(this.newTaskPriorityDelegate) or
                composer.changed(this.newTaskListDelegate) or
                composer.changed(this.newTaskImagePathsDelegate) or
                composer.changed(this.newTaskFilePathsDelegate)
        val rememberedValue4 = composer.rememberedValue()
        val editTaskAction =
            if (it2 || rememberedValue4 === Composer.Companion.Empty) {
                val value3 = EditTaskAction(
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
                composer.updateRememberedValue(value3)
                value3
            } else {
                rememberedValue4 as Function0<Unit>
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1396834713)
        // Image and file path states are not compared here, because EditTaskAfterSave never
        // receives them.
        val it3 = composer.changedInstance(task) or
                composer.changed(this.newTaskNameDelegate) or
                composer.changed(this.newTaskDescriptionDelegate) or
                composer.changed(this.newTaskDateDelegate) or
                composer.changed(this.newTaskPriorityDelegate) or
                composer.changed(this.newTaskListDelegate)
        val rememberedValue5 = composer.rememberedValue()
        val editTaskAfterSave =
            if (it3 || rememberedValue5 === Composer.Companion.Empty) {
                val value4 = EditTaskAfterSave(
                    task,
                    this.taskToEditDelegate,
                    this.newTaskNameDelegate,
                    this.newTaskDescriptionDelegate,
                    this.newTaskDateDelegate,
                    this.newTaskPriorityDelegate,
                    this.newTaskListDelegate,
                    this.showEditTaskDialogDelegate
                )
                composer.updateRememberedValue(value4)
                value4
            } else {
                rememberedValue5 as Function0<Unit>
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1396809058)
        // The scope and DAO are compared by instance, so a new instance of either rebuilds the
        // action.
        val it4 = composer.changedInstance(task) or
                composer.changedInstance(this.coroutineScope) or
                composer.changedInstance(this.timeLogDao) or
                composer.changed(this.onUpdateTask)
        val rememberedValue6 = composer.rememberedValue()
        val updateTaskAction: (Task) -> Unit =
            if (it4 || rememberedValue6 === Composer.Companion.Empty) {
                val value5 = UpdateTaskAction(
                    task,
                    this.coroutineScope,
                    this.onUpdateTask,
                    this.timeLogDao
                )
                composer.updateRememberedValue(value5)
                value5
            } else {
                rememberedValue6 as Function1<Task, Unit>
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1396712077)
        val it5 = composer.changedInstance(task) or
                composer.changed(this.onUpdateTask) or
                // context is compared here while context2 is passed on. Both hold the same value.
                composer.changedInstance(context)
        val rememberedValue7 = composer.rememberedValue()
        val completeTaskAction: (Task) -> Unit =
            if (it5 || rememberedValue7 === Composer.Companion.Empty) {
                val value6 = CompleteTaskAction(
                    task,
                    this.onUpdateTask,
                    context2,
                    this.completedTaskNameDelegate,
                    this.showTaskCompletionPopupDelegate
                )
                composer.updateRememberedValue(value6)
                value6
            } else {
                rememberedValue7 as Function1<Task, Unit>
            }
        composer.endReplaceGroup()
        // Reading the ticker value here makes this row recompose on each tick. The cast fails
        // unless the state holds a non-null Long.
        val currentTime = this.tickerStateDelegate.value as Long
        composer.startReplaceGroup(-1396669296)
        // The ticker action depends only on onUpdateTask, so it is kept when the task changes.
        val it6 = composer.changed(this.onUpdateTask)
        val rememberedValue8 = composer.rememberedValue()
        val updateTaskAction2 =
            if (it6 || rememberedValue8 === Composer.Companion.Empty) {
                val value7 = TaskTickerAction(this.onUpdateTask)
                composer.updateRememberedValue(value7)
                value7
            } else {
                rememberedValue8 as Function1<Task, Unit>
            }
        composer.endReplaceGroup()
        // Passing zero flags leaves TaskCard to compare each argument itself.
        TaskCard(
            task,
            deleteTaskAction,
            editTaskAction,
            editTaskAfterSave,
            updateTaskAction,
            completeTaskAction,
            currentTime,
            updateTaskAction2,
            composer,
            0,
            0
        )
        composer.endReplaceGroup()
        // The trace is ended only under the same condition that started it.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
