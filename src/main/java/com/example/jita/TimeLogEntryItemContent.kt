/*
 * Composes one time log row, pairing the entry with its task's name, description and list for
 * TaskTimeLogItem.
 */
package com.example.jita

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.jita.data.TimeLogEntry

internal class TimeLogEntryItemContent(private val items: List<TimeLogEntry>, private val tasks: List<Task>, private val taskNameMap: Map<Int, String>, private val handleDeleteTimeLog: (TimeLogEntry) -> Unit) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(items: LazyItemScope, index: Int) {
        val timeLog = this.items[index]
        // First task whose id equals the entry's taskId, or null when none matches.
        val task: Task? = this.tasks.firstOrNull { it.id == timeLog.taskId }
        // The name comes from taskNameMap and not from the matched task, so it can be found even
        // when task is null.
        val task2 = this.taskNameMap[timeLog.taskId] ?: "Unknown Task"
        val orEmpty = task?.description ?: ""
        val list = task?.list
        val timeLogNoopAction = remember { TimeLogNoopAction }
        TaskTimeLogItem(
            timeLog,
            task2,
            orEmpty,
            list,
            timeLogNoopAction,
            this.handleDeleteTimeLog,
        )
    }
}
