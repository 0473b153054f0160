/*
 * Moves a task's time logs from its original date to its new date through
 * updateTimeLogsForTaskDateChange. It then shows a toast with the moved count, or an error toast
 * if anything throws. It is a suspend function, so it must be called from a coroutine.
 */
package com.example.jita

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState

import com.example.jita.data.TimeLogDao

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun moveTimeLogsForDateChange(
    timeLogDao: TimeLogDao,
    originalTaskId: Int,
    originalDate: Calendar,
    newTaskDate: MutableState<Calendar>,
    context: Context
) {
    // Exceptions from the update are logged and reported to the user, not rethrown.
    try {
        val logsUpdated = updateTimeLogsForTaskDateChange(
            timeLogDao,
            originalTaskId,
            originalDate,
            newTaskDate.value
        )

        // When no logs were moved, no toast is shown.
        if (logsUpdated > 0) {
            // The caller may be on a background dispatcher, so the toast is switched to the main
            // thread.
            withContext(Dispatchers.Main) {
                showTimeLogsMovedToast(context, logsUpdated, newTaskDate)
            }
        }
    } catch (e: Exception) {
        Log.e("EditTask", "Error updating time logs for task $originalTaskId", e)
        withContext(Dispatchers.Main) {
            showTimeLogMoveError(context, e)
        }
    }
}
