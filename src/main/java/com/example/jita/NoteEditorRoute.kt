/*
 * Opens the note editor for the note id in the back stack entry. When there is no id, it opens a
 * new note and prefills the folder that the previous screen saved.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.jita.data.NoteDao
import com.example.jita.data.TaskDao

private class NoteEditorRoute(
    private val navController: NavHostController,
    private val noteDao: NoteDao,
    private val taskDao: TaskDao,
) {
    @Composable
    operator fun invoke(
        `$this$composable`: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // -1 stands for a new note and is used only when the entry carries no arguments bundle.
        val noteId = backStackEntry.arguments?.getInt("noteId") ?: -1
        // A new note takes the folder currently open on the previous screen
        val prefillFolderId = if (noteId == -1)
            // Yields null if there is no previous entry or if it saved no currentFolderId.
            navController.previousBackStackEntry?.savedStateHandle?.get<Int>("currentFolderId")
        else null
        NoteEditorScreen(
            navController = navController,
            noteDao = noteDao,
            noteId = noteId,
            prefillFolderId = prefillFolderId,
            taskDao = taskDao
        )
    }
}
