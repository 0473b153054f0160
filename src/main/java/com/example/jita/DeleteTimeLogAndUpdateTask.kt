/*
 * Removes a time log entry and takes its duration back off the owning task's tracked total.
 */
package com.example.jita

import com.example.jita.data.TimeLogDao
import com.example.jita.data.TimeLogEntry
import com.example.jita.data.TimeLogMapper

internal suspend fun deleteTimeLogAndUpdateTask(
    tasks: List<Task>,
    timeLog: TimeLogEntry,
    timeLogDao: TimeLogDao,
    onUpdateTask: (Task) -> Unit,
) {
    val affectedTask = tasks.firstOrNull { it.id == timeLog.taskId }
    timeLogDao.deleteTimeLog(TimeLogMapper.toEntity(timeLog))
    // If no task matches, only the log is deleted; otherwise 5000 ms tracked minus a 7000 ms log
    // clamps to 0, not -2000.
    affectedTask?.let { task ->
        onUpdateTask(
            task.copy(
                trackedTimeMillis = (task.trackedTimeMillis - timeLog.durationMillis).coerceAtLeast(0L),
            ),
        )
    }
}
