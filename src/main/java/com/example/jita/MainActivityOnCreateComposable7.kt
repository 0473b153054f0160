/*
 * Renders the notes screen for a navigation destination with the navigation controller and the
 * note and folder DAOs captured at construction. This class holds no other state.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class MainActivityOnCreateComposable7(
    private val navController: androidx.navigation.NavHostController,
    private val noteDao: com.example.jita.data.NoteDao,
    private val folderDao: com.example.jita.data.FolderDao
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        NotesScreen(navController = navController, noteDao = noteDao, folderDao = folderDao)
    }
}
