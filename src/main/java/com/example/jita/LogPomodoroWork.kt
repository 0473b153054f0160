/*
 * Saves a finished Pomodoro work interval for the given task into the time log through the mapper
 * and DAO.
 */
package com.example.jita

import com.example.jita.data.TimeLogDao
import com.example.jita.data.TimeLogEntry
import com.example.jita.data.TimeLogMapper

suspend fun logPomodoroWork(
    currentTime: Long,
    elapsedTime: Long,
    task: Task,
    timeLogDao: TimeLogDao
) {
    // The interval ends at currentTime and spans elapsedTime milliseconds.
    val startTime = currentTime - elapsedTime
    val pomodoroWorkLog = TimeLogEntry(
        taskId = task.id,
        type = TimeLogEntry.LogType.POMODORO_WORK,
        startTime = startTime,
        endTime = currentTime,
        durationMillis = elapsedTime
    )
    timeLogDao.insertTimeLog(TimeLogMapper.toEntity(pomodoroWorkLog))
}
