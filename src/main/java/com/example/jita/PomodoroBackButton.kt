/*
 * Shows an arrow icon button that, when tapped, moves the given navigation controller up one level
 * and ignores whether that succeeded.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun PomodoroBackButton(navController: NavHostController) {
    IconButton(onClick = { navController.navigateUp() }) {
        Icon(Icons.Filled.ArrowBack, "Back")
    }
}
