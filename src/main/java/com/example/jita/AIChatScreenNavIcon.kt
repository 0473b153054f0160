/*
 * Draws the back-arrow button for the chat app bar, and a tap calls navigateUp on the shared
 * controller. The class holds only the controller, so it can be rebuilt on every recomposition.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class AIChatScreenNavIcon(private val navController: NavHostController) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = { navController.navigateUp() }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
        }
    }
}
