package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.jita.data.ReminderDao
import kotlin.jvm.functions.Function4

private class ReminderSettingsWithIdRoute(
    private val navController: NavHostController,
    private val tasks: SnapshotStateList<Task>,
    private val reminderDao: ReminderDao,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // Bundle.getInt returns 0 for a missing key, so -1 appears only when the entry has no
        // arguments bundle at all.
        val reminderId = backStackEntry.arguments?.getInt("reminderId") ?: -1
        // The final 0 marks every argument as explicit, so reminderId is used exactly as read.
        ReminderSettingsScreen(
            navController = navController,
            tasks = tasks,
            reminderDao = reminderDao,
            reminderId = reminderId,
            `$composer`,
            0,
            0
        )
    }
}
