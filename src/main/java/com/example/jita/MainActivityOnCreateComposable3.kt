/*
 * Renders the Pomodoro screen for a navigation destination. It forwards the shared task list, the
 * selected-date state, the date and task callbacks and the time log DAO, all captured at
 * construction.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import java.util.Calendar

/**
 * Tasks is a snapshot-state list, so a change to it from anywhere recomposes the readers inside
 * the screen. The day comparison is the function the caller supplied, not one defined here.
 */
internal class MainActivityOnCreateComposable3(
    private val navController: androidx.navigation.NavHostController,
    private val tasks: androidx.compose.runtime.snapshots.SnapshotStateList<Task>,
    private val onDateSelected: (Calendar) -> Unit,
    private val isSameDay: (Calendar, Calendar) -> Boolean,
    private val onUpdateTask: (Task) -> Unit,
    private val timeLogDao: com.example.jita.data.TimeLogDao,
    private val selectedDate: androidx.compose.runtime.MutableState<Calendar>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The screen reads selectedDate itself, so picking a new date recomposes it.
        PomodoroScreen(
            navController = navController,
            tasks = tasks,
            selectedDate = selectedDate,
            onDateSelected = onDateSelected,
            isSameDay = isSameDay,
            onUpdateTask = onUpdateTask,
            timeLogDao = timeLogDao
        )
    }
}
