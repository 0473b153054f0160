/*
 * Builds the screen's top bar: a fixed title, a back button driven by the navigation controller
 * and a settings button that works on the shared dialog flag. All of it is coloured from the
 * theme's primary scheme.
 */
package com.example.jita

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * Holds only references; the dialog state is owned by the caller and is just passed on to the
 * settings button.
 */
class PomodoroScreenTopAppBar(  // for composing the top navigation bar
    private val navController: NavHostController,
    private val showSettingsDialog: MutableState<Boolean>   // State controls if settings dialogue is displayed
) {

    /**
     * The opt-in is needed because TopAppBar is marked experimental in Material 3.
     */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Top App Bar
        TopAppBar(
            title = { Text("Your Calendar") },
            navigationIcon = {
                PomodoroBackButton(navController) // Navigation button
            },
            actions = {
                PomodoroSettingsButton(showSettingsDialog = showSettingsDialog) // Settings dialog button
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primary,
                navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                titleContentColor = MaterialTheme.colorScheme.onPrimary,
                actionIconContentColor = MaterialTheme.colorScheme.onPrimary
            )
        )    }
}
