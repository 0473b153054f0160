/*
 * Builds a top app bar whose title and navigation icon come from ReminderSettingsScreen15Title and
 * ReminderSettingsScreen15Navigation, which receive the edit-mode flag and the navigation
 * controller. The bar is filled with the theme's primary color, and its title and icon use
 * onPrimary for contrast.
 */
package com.example.jita

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class ReminderSettingsScreen15(
    private val isEditMode: Boolean,
    private val navController: NavHostController,
) {
    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    operator fun invoke() {
        TopAppBar(
            title = { ReminderSettingsScreen15Title(isEditMode) },
            navigationIcon = { ReminderSettingsScreen15Navigation(navController) },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primary,
                titleContentColor = MaterialTheme.colorScheme.onPrimary,
                navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
            ),
        )
    }
}
