/*
 * Lays out the Pomodoro screen: a date header with a toggle for a week calendar, a horizontal
 * picker of the day's tasks, the timer readout, and play/pause, stop and next controls. All timer
 * state lives in MutableState and MutableIntState holders passed in by the caller. This composable
 * reads them to render, and its button lambdas write them directly, so every holder owner sees the
 * change on the next recomposition. The Next button goes through onPomodoroNextClick, which
 * credits elapsed work to the selected task, launches time-log writes on the IO dispatcher, and
 * moves the mode between Work, ShortBreak and LongBreak.
 */
package com.example.jita

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.jita.data.TimeLogDao
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * tasksForSelectedDate fills the task picker, while the full tasks list goes only to the week
 * calendar. Because the holders are shared rather than copied, writes made here and in the
 * calendar affect the same timer.
 */
@Composable
fun PomodoroScreenContent(
    paddingValues: PaddingValues,
    tasksForSelectedDate: List<Task>,
    timerRunning: MutableState<Boolean>,
    timeLeftInMillis: MutableState<Long>,
    workDurationMinutes: MutableIntState,
    cycleCount: MutableIntState,
    onUpdateTask: (Task) -> Unit,
    scope: kotlinx.coroutines.CoroutineScope,
    timeLogDao: TimeLogDao,
    shortBreakDurationMinutes: MutableIntState,
    longBreakDurationMinutes: MutableIntState,
    selectedDate: Calendar,
    isCalendarExpanded: MutableState<Boolean>,
    onDateSelected: (Calendar) -> Unit,
    tasks: List<Task>,
    pomodoroState: MutableState<PomodoroMode>,
    selectedTask: MutableState<Task?>,
    cyclesBeforeLongBreak: Int
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = 16.dp, vertical = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Formatted on every recomposition in the default locale, as abbreviated weekday,
                // abbreviated month, two-digit day and four-digit year.
                val formattedDate = SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault()).format(selectedDate.time)
                Text(
                    text = formattedDate,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                IconButton(onClick = { isCalendarExpanded.value = !isCalendarExpanded.value }) {
                    PomodoroScreenCalendarIcon(isCalendarExpanded)()
                }
            }
            // The calendar is composed only while isCalendarExpanded is true, and the icon button
            // above flips that flag.
            AnimatedVisibility(visible = isCalendarExpanded.value) {
                // The week calendar receives the same timer holders as this screen along with
                // onDateSelected; the object it returns is invoked inside with to emit its
                // content.
                with(PomodoroScreenWeekCalendar(
                    selectedDate = selectedDate,
                    timerRunning = timerRunning,
                    cycleCount = cycleCount,
                    timeLeftInMillis = timeLeftInMillis,
                    workDurationMinutes = workDurationMinutes,
                    onDateSelected = onDateSelected,
                    tasks = tasks,
                    pomodoroState = pomodoroState,
                    selectedTask = selectedTask
                )) { invoke() }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Select a Task to Track",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.dp))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // An empty list shows a single placeholder item instead of an empty row.
            if (tasksForSelectedDate.isNotEmpty()) {
                // Items are looked up by index, and each TaskItem receives the shared selectedTask
                // holder.
                items(tasksForSelectedDate.size) { taskIndex ->
                    TaskItem(task = tasksForSelectedDate[taskIndex], selectedTask = selectedTask)
                }
            } else {
                item { NoTasksPlaceholder() }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The holders are unwrapped here, so the display recomposes whenever any of these values
        // changes.
        PomodoroTimerDisplay(
            timeLeftMillis = timeLeftInMillis.value,
            pomodoroState = pomodoroState.value,
            cycleCount = cycleCount.intValue,
            isTimerRunning = timerRunning.value
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Stop always clears running, returns to Idle, zeroes cycleCount and reloads the full work
        // duration.
        PomodoroControls(
            isTimerRunning = timerRunning.value,
            pomodoroState = pomodoroState.value,
            selectedTaskExists = selectedTask.value != null,
            onPlayPause = {
                if (pomodoroState.value == PomodoroMode.Idle && !timerRunning.value) {
                    // Only a fresh start from Idle while stopped switches to Work. In every other
                    // case the lambda just toggles pause and resume and keeps the remaining time.
                    pomodoroState.value = PomodoroMode.Work
                    // Minutes to milliseconds: 25 minutes gives 25 * 60 * 1000 = 1,500,000 ms.
                    timeLeftInMillis.value = workDurationMinutes.intValue * 60 * 1000L
                }
                timerRunning.value = !timerRunning.value
            },
            onStop = { timerRunning.value = false; pomodoroState.value = PomodoroMode.Idle; cycleCount.intValue = 0; timeLeftInMillis.value = workDurationMinutes.intValue * 60 * 1000L },
            onNext = {
                // Advance to the next Pomodoro phase
                onPomodoroNextClick(
                    onUpdateTask, scope, cyclesBeforeLongBreak, timerRunning, pomodoroState, selectedTask,
                    workDurationMinutes, timeLeftInMillis, timeLogDao, cycleCount, shortBreakDurationMinutes, longBreakDurationMinutes
                )
            }
        )
        Spacer(Modifier.height(16.dp))
    }
}

// Handles the 'Next' button: logs the elapsed time of the current phase
// and switches to the following phase with its full duration.
private fun onPomodoroNextClick(
    onUpdateTask: (Task) -> Unit,
    scope: kotlinx.coroutines.CoroutineScope,
    cyclesBeforeLongBreak: Int,
    timerRunning: MutableState<Boolean>,
    pomodoroState: MutableState<PomodoroMode>,
    selectedTask: MutableState<Task?>,
    workDurationMinutes: MutableIntState,
    timeLeftInMillis: MutableState<Long>,
    timeLogDao: TimeLogDao,
    cycleCount: MutableIntState,
    shortBreakDurationMinutes: MutableIntState,
    longBreakDurationMinutes: MutableIntState
) {
    // Stop the current timer
    timerRunning.value = false
    // Captured once before any branch, so each log launched below gets the moment Next was pressed
    // even though its coroutine runs later.
    val endTime = System.currentTimeMillis()

    // Determine what to do based on the current state
    val nextMode = when (pomodoroState.value) {
        // Work is credited only when a task is selected, but the choice of break happens either
        // way.
        PomodoroMode.Work -> {
            val activeTask = selectedTask.value
            if (activeTask != null) {
                // Time already spent in this work phase
                val workDuration = workDurationMinutes.intValue * 60 * 1000L - timeLeftInMillis.value
                // Elapsed time is the full phase minus what is left. With 25 minutes and 600,000
                // ms remaining, 900,000 ms is credited. If Next is pressed before any time passes,
                // the result is zero and nothing is recorded.
                if (workDuration > 0) {
                    // Adds the elapsed time to the task's running total rather than replacing it.
                    val updatedTask = activeTask.copy(trackedTimeMillis = activeTask.trackedTimeMillis + workDuration)
                    onUpdateTask(updatedTask) // Update task immediately
                    selectedTask.value = updatedTask // Also update local state immediately

                    // The log gets activeTask as it was before the update. The write runs on
                    // Dispatchers.IO and is not awaited, so the mode switch below happens without
                    // waiting for it.
                    scope.launch(Dispatchers.IO) { logPomodoroWork(endTime, workDuration, activeTask, timeLogDao) }
                }
            }
            // Decide on the next break
            val cycles = cycleCount.intValue
            // cycleCount is not incremented here; it grows only when a break ends. With
            // cyclesBeforeLongBreak = 4, cycles 0 to 2 lead to ShortBreak and cycle 3 leads to
            // LongBreak. A value of 0 makes the Int modulo throw ArithmeticException.
            if ((cycles + 1) % cyclesBeforeLongBreak == 0) PomodoroMode.LongBreak else PomodoroMode.ShortBreak
        }
        PomodoroMode.ShortBreak -> {
            // Log break time
            if (selectedTask.value != null) {
                // Break time is logged only while a task is selected. The selectedTask holder
                // itself is passed to the logger, not its current value.
                val breakDuration = shortBreakDurationMinutes.intValue * 60 * 1000L - timeLeftInMillis.value
                if (breakDuration > 0) {
                    scope.launch(Dispatchers.IO) { logShortBreak(endTime, breakDuration, timeLogDao, selectedTask) }
                }
            }
            // Finishing a short break completes one cycle, which is how the modulo check above
            // eventually reaches a long break.
            cycleCount.intValue = cycleCount.intValue + 1
            PomodoroMode.Work // After a short break, always go back to work
        }
        PomodoroMode.LongBreak -> {
            // Log break time
            if (selectedTask.value != null) {
                val breakDuration = longBreakDurationMinutes.intValue * 60 * 1000L - timeLeftInMillis.value
                if (breakDuration > 0) {
                    scope.launch(Dispatchers.IO) { logLongBreak(endTime, breakDuration, timeLogDao, selectedTask) }
                }
            }
            // A long break also counts as a completed cycle, and the counter keeps growing, so the
            // modulo repeats the pattern.
            cycleCount.intValue = cycleCount.intValue + 1
            PomodoroMode.Work // After a long break, also go back to work
        }
        // Pressing Next from Idle logs nothing and leaves cycleCount unchanged.
        PomodoroMode.Idle -> PomodoroMode.Work // If idle, 'Next' should just start work
    }

    // Set the next state and its duration
    pomodoroState.value = nextMode
    // The duration comes from the new mode. The Idle arm exists only to keep the when exhaustive,
    // since nextMode is never Idle.
    val nextDurationMillis = when (pomodoroState.value) {
        PomodoroMode.Work -> workDurationMinutes.intValue * 60 * 1000L
        PomodoroMode.ShortBreak -> shortBreakDurationMinutes.intValue * 60 * 1000L
        PomodoroMode.LongBreak -> longBreakDurationMinutes.intValue * 60 * 1000L
        PomodoroMode.Idle -> workDurationMinutes.intValue * 60 * 1000L // Should not be idle
    }
    // timerRunning was cleared at the top, so the new phase waits at full length until play is
    // pressed. Because the mode is no longer Idle, play then just resumes it.
    timeLeftInMillis.value = nextDurationMillis
}
