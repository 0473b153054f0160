/*
 * Renders the backup screen for a navigation destination. It gives the screen the task list, the
 * current list names and the note, folder and time log DAOs captured at construction.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.example.jita.data.ListNameEntity

internal class MainActivityOnCreateComposable5(
    private val navController: androidx.navigation.NavHostController,
    private val tasks: androidx.compose.runtime.snapshots.SnapshotStateList<Task>,
    private val noteDao: com.example.jita.data.NoteDao,
    private val folderDao: com.example.jita.data.FolderDao,
    private val timeLogDao: com.example.jita.data.TimeLogDao,
    private val listNameEntities: androidx.compose.runtime.State<List<ListNameEntity>>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Reading listNameEntities.value during composition subscribes this composable to that
        // state. When the list of names changes, this recomposes and the screen receives the new
        // plain list.
        BackupScreen(
            navController = navController,
            listNameEntities = listNameEntities.value,
            tasks = tasks,
            noteDao = noteDao,
            folderDao = folderDao,
            timeLogDao = timeLogDao
        )
    }
}
