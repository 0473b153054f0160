/*
 * Renders the time log screen for one navigation destination. It passes along the navigation
 * controller and the time log and task DAOs that this class captured when it was built.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class MainActivityOnCreateComposable28(
    private val navController: androidx.navigation.NavHostController,
    private val timeLogDao: com.example.jita.data.TimeLogDao,
    private val taskDao: com.example.jita.data.TaskDao
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        TimeLogScreen(
            navController = navController, 
            timeLogDao = timeLogDao, 
            taskDao = taskDao
        )
    }
}
