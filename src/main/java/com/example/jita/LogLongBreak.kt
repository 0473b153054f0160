/*
 * Stores a completed long break as a time-log row for the currently selected task.
 */
package com.example.jita

import androidx.compose.runtime.MutableState

import com.example.jita.data.TimeLogDao
import com.example.jita.data.TimeLogEntry
import com.example.jita.data.TimeLogMapper

suspend fun logLongBreak(
    currentTime: Long,
    elapsedTime: Long,
    timeLogDao: TimeLogDao,
    selectedTask: MutableState<Task?>
) {
    // The start is derived backwards: an end of 5000 minus 3000 elapsed gives a start of 2000.
    val startTime = currentTime - elapsedTime
    // Needs a selected task; a null value throws here.
    val pomodoroWorkLog = TimeLogEntry(
        taskId = selectedTask.value!!.id,
        type = TimeLogEntry.LogType.POMODORO_LONG_BREAK,
        startTime = startTime,
        endTime = currentTime,
        durationMillis = elapsedTime
    )
    timeLogDao.insertTimeLog(TimeLogMapper.toEntity(pomodoroWorkLog))
}
