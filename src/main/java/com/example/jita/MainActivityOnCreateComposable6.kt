/*
 * Renders the restore screen for a navigation destination and hands it the DAOs for list names,
 * tasks, notes, folders and time logs. Unlike the backup destination, it receives no in-memory
 * task list or list-name state, only DAOs and the navigation controller.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class MainActivityOnCreateComposable6(
    private val navController: androidx.navigation.NavHostController,
    private val listNameDao: com.example.jita.data.ListNameDao,
    private val taskDao: com.example.jita.data.TaskDao,
    private val noteDao: com.example.jita.data.NoteDao,
    private val folderDao: com.example.jita.data.FolderDao,
    private val timeLogDao: com.example.jita.data.TimeLogDao
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        RestoreScreen(
            navController = navController,
            listNameDao = listNameDao,
            taskDao = taskDao,
            noteDao = noteDao,
            folderDao = folderDao,
            timeLogDao = timeLogDao
        )
    }
}
