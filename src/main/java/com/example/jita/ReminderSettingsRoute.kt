package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.jita.data.ReminderDao

/**
 * This opens reminder settings with no reminder id in the route, unlike
 * ReminderSettingsWithIdRoute.
 */
private class ReminderSettingsRoute(
    private val navController: NavHostController,
    private val tasks: SnapshotStateList<Task>,
    private val reminderDao: ReminderDao,
) {
    /**
     * No reminderId is passed, so the screen takes its default and opens for a new reminder.
     */
    @Composable
    operator fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // reminderId is left to its default value
        ReminderSettingsScreen(
            navController = navController,
            tasks = tasks,
            reminderDao = reminderDao
        )
    }
}
