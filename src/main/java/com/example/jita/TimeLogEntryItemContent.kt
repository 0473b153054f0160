package com.example.jita

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.example.jita.data.TimeLogEntry

/**
 * Row content for time log entries. The task list and name map are used only for lookups.
 */
internal class TimeLogEntryItemContent(private val items: List<TimeLogEntry>, private val tasks: List<Task>, private val taskNameMap: Map<Any, String>, private val handleDeleteTimeLog: (TimeLogEntry) -> Unit) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public override operator fun invoke(items: LazyItemScope, index: Int, composer: Composer, `$dirty`: Int) {
        @Suppress("NAME_SHADOWING") var `$dirty` = `$dirty`
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        if ((`$dirty` and 6) == 0) {
            `$dirty` = `$dirty` or (if (composer.changed(items)) 4 else 2)
        }
        if ((`$dirty` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (composer.changed(index)) 32 else 16)
        }
        // Skip when neither the scope nor the index changed
        if ((`$dirty` and 0x93) == 146 && composer.skipping) {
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
        // This throws if index is outside items.
        val timeLog = this.items[index]
        composer.startReplaceGroup(-340533190)
        // Linear scan on every row. Null when no task has the entry's taskId.
        val task: Task? = this.tasks.firstOrNull { it.id == timeLog.taskId }
        // The name comes from the map, not from the task found above, so a name can show even when
        // task is null.
        val task2 = this.taskNameMap[timeLog.taskId] ?: "Unknown Task"
        // With no matching task, the description is empty and the list stays null.
        val orEmpty = task?.description ?: ""
        val list = task?.list
        composer.startReplaceGroup(-1396442481)
        val rememberedValue = composer.rememberedValue()
        // No inputs are compared, so the action is stored once and reused on every later pass.
        val timeLogNoopAction =
            if (rememberedValue === Composer.Companion.Empty) {
                val value2 = TimeLogNoopAction
                composer.updateRememberedValue(value2)
                value2
            } else {
                rememberedValue as Function0<Unit>
            }
        composer.endReplaceGroup()
        TaskTimeLogItem(
            timeLog,
            task2,
            orEmpty,
            list,
            timeLogNoopAction,
            this.handleDeleteTimeLog,
            composer,
            24576,
            0
        )
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
