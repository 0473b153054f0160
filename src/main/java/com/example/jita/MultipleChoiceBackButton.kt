/*
 * Draws a back-arrow icon button that, when tapped, asks the given navigation controller to move
 * up one destination.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class MultipleChoiceBackButton(
    private val navController: NavHostController,
) {
    @Composable
    fun Content() {
        // The auto-mirrored arrow flips in right-to-left layouts, and navigateUp uses the
        // navigation graph's parent rather than any screen this class knows about.
        IconButton(onClick = { navController.navigateUp() }) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back"
            )
        }
    }
}
