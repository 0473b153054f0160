package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.jita.data.ReminderDao
import kotlin.jvm.functions.Function4

/**
 * This opens reminder settings with no reminder id in the route, unlike
 * ReminderSettingsWithIdRoute.
 */
private class ReminderSettingsRoute(
    private val navController: NavHostController,
    private val tasks: SnapshotStateList<Task>,
    private val reminderDao: ReminderDao,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    /**
     * Because of the final 8, the 0 written for reminderId never reaches the screen. Clear that
     * bit if an explicit id must be used.
     */
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // reminderId is left to its default value (mask bit 8)
        ReminderSettingsScreen(
            navController = navController,
            tasks = tasks,
            reminderDao = reminderDao,
            reminderId = 0,
            `$composer`,
            0,
            8
        )
    }
}
