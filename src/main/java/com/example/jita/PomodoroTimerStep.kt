/*
 * Advances a Pomodoro countdown by at most one second per call, so the caller must call it again
 * and again to keep it ticking. While running, each call suspends for a second and then subtracts
 * it. When time reaches zero, it stops the timer, logs the finished session for the selected task
 * on a background IO coroutine, and switches to the next mode with that mode's full length. All
 * state lives in shared Compose holders, so every write here is seen by whatever UI reads them.
 * Work sessions credit the task and raise a completion popup; each finished break advances the
 * cycle count that picks short or long breaks.
 */
package com.example.jita

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.example.jita.data.TimeLogDao
import com.example.jita.data.TimeLogEntry
import com.example.jita.data.TimeLogMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Process one timer tick: counts down while running, and when time is up logs the
 * finished session and switches to the next Pomodoro mode.
 */
suspend fun pomodoroTimerStep(
    onUpdateTask: (Task) -> Unit,
    scope: CoroutineScope,
    cyclesBeforeLongBreak: Int,
    timerRunning: MutableState<Boolean>,
    timeLeftInMillis: MutableState<Long>,
    pomodoroState: MutableState<PomodoroMode>,
    workDurationMinutes: MutableIntState,
    shortBreakDurationMinutes: MutableIntState,
    longBreakDurationMinutes: MutableIntState,
    selectedTask: MutableState<Task?>,
    timeLogDao: TimeLogDao,
    showCompletionPopup: MutableState<Boolean>,
    cycleCount: MutableIntState
) {
    // A paused timer falls through and returns at once without delaying; only a running timer that
    // has hit zero takes the session-end path.
    if (!timerRunning.value || timeLeftInMillis.value <= 0L) {
        if (timerRunning.value && timeLeftInMillis.value <= 0L) {
            // Cleared before the mode switch, so the next session starts paused until something
            // sets this flag again.
            timerRunning.value = false

            val sessionEndTime = System.currentTimeMillis()
            val sessionDurationMillis = when (pomodoroState.value) {
                PomodoroMode.Work -> workDurationMinutes.value * 60 * 1000L
                PomodoroMode.ShortBreak -> shortBreakDurationMinutes.value * 60 * 1000L
                PomodoroMode.LongBreak -> longBreakDurationMinutes.value * 60 * 1000L
                PomodoroMode.Idle -> 0L
            }
            // The start time comes from the configured length, not from real elapsed time, so
            // pauses are not reflected; for example, a 25-minute session ending at T is logged as
            // starting at T - 1,500,000.
            val sessionStartTime = sessionEndTime - sessionDurationMillis

            val newPomodoroState = when (pomodoroState.value) {
                PomodoroMode.Work -> {
                    val task = selectedTask.value
                    if (task != null) {
                        // The task is credited the full configured work length, for example 25
                        // minutes adds 1,500,000 ms, and the copy is also stored back into the
                        // selection.
                        val updatedTask = task.copy(
                            trackedTimeMillis = task.trackedTimeMillis + (workDurationMinutes.value * 60 * 1000L)
                        )
                        onUpdateTask(updatedTask)
                        selectedTask.value = updatedTask

                        // The timestamps are fixed at the tick, but the work duration is read
                        // again when the coroutine runs.
                        scope.launch(Dispatchers.IO) {
                            val workDuration = workDurationMinutes.intValue * 60 * 1000L
                            val timeLog = TimeLogEntry(
                                taskId = task.id,
                                type = TimeLogEntry.LogType.POMODORO_WORK,
                                startTime = sessionStartTime,
                                endTime = sessionEndTime,
                                durationMillis = workDuration
                            )
                            timeLogDao.insertTimeLog(TimeLogMapper.toEntity(timeLog))
                        }

                        // The popup is raised only for a finished work session that had a selected
                        // task.
                        showCompletionPopup.value = true
                    }
                    // Here the count has not yet been incremented for this round; that happens
                    // after the break. With 4 cycles, counts 0, 1 and 2 lead to short breaks and
                    // count 3 to a long one. A value of 0 here throws an ArithmeticException.
                    if ((cycleCount.intValue + 1) % cyclesBeforeLongBreak == 0) {
                        PomodoroMode.LongBreak
                    } else {
                        PomodoroMode.ShortBreak
                    }
                }
                PomodoroMode.ShortBreak -> {
                    if (selectedTask.value != null) {
                        // Read at the tick, as the work log does: the task may be cleared before
                        // the coroutine runs.
                        val taskId = selectedTask.value!!.id
                        scope.launch(Dispatchers.IO) {
                            val breakDurationMillis = shortBreakDurationMinutes.value * 60 * 1000L
                            val timeLogEntry = TimeLogEntry(
                                taskId = taskId,
                                type = TimeLogEntry.LogType.POMODORO_SHORT_BREAK,
                                startTime = sessionStartTime,
                                endTime = sessionEndTime,
                                durationMillis = breakDurationMillis
                            )
                            timeLogDao.insertTimeLog(TimeLogMapper.toEntity(timeLogEntry))
                        }
                    }
                    // Each finished break counts one cycle, whether or not a task is selected.
                    cycleCount.intValue++
                    PomodoroMode.Work
                }
                PomodoroMode.LongBreak -> {
                    if (selectedTask.value != null) {
                        // Read at the tick, as the work log does: the task may be cleared before
                        // the coroutine runs.
                        val taskId = selectedTask.value!!.id
                        scope.launch(Dispatchers.IO) {
                            val breakDurationMillis = longBreakDurationMinutes.value * 60 * 1000L
                            val timeLogEntry = TimeLogEntry(
                                taskId = taskId,
                                type = TimeLogEntry.LogType.POMODORO_LONG_BREAK,
                                startTime = sessionStartTime,
                                endTime = sessionEndTime,
                                durationMillis = breakDurationMillis
                            )
                            timeLogDao.insertTimeLog(TimeLogMapper.toEntity(timeLogEntry))
                        }
                    }
                    cycleCount.intValue++
                    PomodoroMode.Work
                }
                // An expired Idle session logs nothing and moves straight to Work.
                PomodoroMode.Idle -> PomodoroMode.Work
            }
            pomodoroState.value = newPomodoroState
            // Loads the full length of the new mode, so the countdown restarts from the configured
            // value.
            timeLeftInMillis.value = when (pomodoroState.value) {
                PomodoroMode.Work -> workDurationMinutes.value * 60 * 1000L
                PomodoroMode.ShortBreak -> shortBreakDurationMinutes.value * 60 * 1000L
                PomodoroMode.LongBreak -> longBreakDurationMinutes.value * 60 * 1000L
                PomodoroMode.Idle -> workDurationMinutes.value * 60 * 1000L
            }
        }
    } else {
        // A tick waits first and then subtracts; if the coroutine is cancelled during the delay,
        // the remaining time stays the same.
        delay(1000L)
        timeLeftInMillis.value -= 1000L
    }
}
