/*
 * Renders the statistics screen for a navigation destination from the shared snapshot-state task
 * list. Task changes made elsewhere recompose the list's readers without needing a new instance.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class MainActivityOnCreateComposable4(
    private val navController: androidx.navigation.NavHostController,
    private val tasks: androidx.compose.runtime.snapshots.SnapshotStateList<Task>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        StatisticsScreen(navController = navController, tasks = tasks)
    }
}
