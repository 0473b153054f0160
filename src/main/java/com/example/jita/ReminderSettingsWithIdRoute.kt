/*
 * Opens the reminder settings screen for the reminder whose id comes from the back stack entry. It
 * shares the task list and reminder DAO given at construction.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.jita.data.ReminderDao

private class ReminderSettingsWithIdRoute(
    private val navController: NavHostController,
    private val tasks: SnapshotStateList<Task>,
    private val reminderDao: ReminderDao,
) {
    /**
     * Unlike the route without an id, this one always passes reminderId explicitly.
     */
    @Composable
    operator fun invoke(
        `$this$composable`: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // -1 is the fallback when the entry carries no arguments bundle.
        val reminderId = backStackEntry.arguments?.getInt("reminderId") ?: -1
        // reminderId is passed exactly as read.
        ReminderSettingsScreen(
            navController = navController,
            tasks = tasks,
            reminderDao = reminderDao,
            reminderId = reminderId,
        )
    }
}
