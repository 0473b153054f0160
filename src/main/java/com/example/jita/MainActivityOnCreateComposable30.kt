/*
 * Renders the contact-the-developer screen for a navigation destination and passes it only the
 * navigation controller this class was built with.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class MainActivityOnCreateComposable30(
    private val navController: androidx.navigation.NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ContactDeveloperScreen(navController = navController)
    }
}
