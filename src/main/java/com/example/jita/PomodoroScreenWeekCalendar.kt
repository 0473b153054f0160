package com.example.jita

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import java.util.Calendar

class PomodoroScreenWeekCalendar (  // for composing the weekly calendar
    private val selectedDate: Calendar,
    private val timerRunning: MutableState<Boolean>,
    private val cycleCount: MutableIntState,
    private val timeLeftInMillis: MutableState<Long>,
    private val workDurationMinutes: MutableIntState,
    private val onDateSelected: (Calendar) -> Unit,
    private val tasks: List<Task>,
    private val pomodoroState: MutableState<PomodoroMode>,
    private val selectedTask: MutableState<Task?>
){
    /**
     * Displays a weekly calendar.
     * It uses the `selectedDate` and `onDateSelected` callback to keep everything
     * in sync with the rest of the screen.
     */
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        // Keys are the state holders, not their values, so the callback is rebuilt only when a
        // different holder or onDateSelected arrives; values are read when a date is picked.
        val onDateSelectedCallback = remember(
            timerRunning,
            cycleCount,
            timeLeftInMillis,
            workDurationMinutes,
            onDateSelected
        ) {
            { newDate: Calendar ->
                // Reset the timer state
                timerRunning.value = false
                pomodoroState.value = PomodoroMode.Idle
                cycleCount.intValue = 0 // Reset cycle count
                // Int minutes times 60 gives seconds, and 1000L makes the result Long, e.g. 25 →
                // 1,500,000 ms.
                timeLeftInMillis.value = workDurationMinutes.intValue * 60 * 1000L // Reset timer

                // Reset the selected task
                selectedTask.value = null

                // Call the original callback to update the date
                onDateSelected(newDate)
            }
        }

        // The wrapped callback resets timer and task before the parent sees the new date.
        WeekCalendar(
            selectedDate = selectedDate,            // Pass the currently selected date
            onDateSelected = onDateSelectedCallback, // When user picks a date, update in local and parent state
            tasks = tasks
        )
    }
}
