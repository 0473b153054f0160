/*
 * Saves one finished Pomodoro work session for a task: it builds a TimeLogEntry, maps it to an
 * entity and inserts it through the DAO inside a suspending invoke.
 */
package com.example.jita

import androidx.compose.runtime.MutableIntState
import com.example.jita.data.TimeLogDao
import com.example.jita.data.TimeLogEntry
import com.example.jita.data.TimeLogMapper

internal class PomodoroWorkLogger(
    private val task: Task,
    private val sessionStartTime: Long,
    private val currentTime: Long,
    private val timeLogDao: TimeLogDao,
    private val workDurationMinutes: MutableIntState,
) {
    suspend operator fun invoke() {
        val session = TimeLogEntry(
            taskId = task.id,
            type = TimeLogEntry.LogType.POMODORO_WORK,
            startTime = sessionStartTime,
            endTime = currentTime,
            durationMillis = workDurationMinutes.intValue * 60 * 1000L
        )
        timeLogDao.insertTimeLog(TimeLogMapper.toEntity(session))
    }
}
