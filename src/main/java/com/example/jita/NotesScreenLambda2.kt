/*
 * Draws the back button of the notes screen. A click leaves the screen when no folder is open;
 * otherwise it goes up one folder level through notesScreenNavigateUp.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * folderPath holds pairs of folder id and name; it is passed to notesScreenNavigateUp together
 * with the current folder id and name states.
 */
internal class NotesScreenLambda2(
    val currentFolderId: MutableState<Int?>,
    val navController: NavHostController,
    val folderPath: MutableState<List<Pair<Int, String>>>,
    val currentFolderName: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = {
                // At the root folder leave the screen, otherwise go up one folder
                if (currentFolderId.value == null) {
                    // navigateUp pops this destination off the NavHostController back stack, and
                    // the folder states are left as they are on this path.
                    navController.navigateUp()
                } else {
                    notesScreenNavigateUp(
                        folderPath = folderPath,
                        currentFolderId = currentFolderId,
                        currentFolderName = currentFolderName
                    )
                }
            },
            content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
        )
    }
}
