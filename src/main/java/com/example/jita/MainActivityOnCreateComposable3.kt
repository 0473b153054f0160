package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import java.util.Calendar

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
        // Reading selectedDate.value here subscribes this route to the state, so picking a new
        // date recomposes the screen with it; isSameDay is passed as doSelectedDateMatchTask.
        PomodoroScreen(
            navController = navController,
            tasks = tasks,
            selectedDate = selectedDate.value,
            onDateSelected = onDateSelected,
            doSelectedDateMatchTask = isSameDay,
            onUpdateTask = onUpdateTask,
            timeLogDao = timeLogDao
        )
    }
}
