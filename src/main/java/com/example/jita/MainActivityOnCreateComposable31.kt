/*
 * Renders the dictation results screen for a navigation destination. The vocabulary flashcards
 * view model is read from the activity property on each composition instead of being stored in
 * this class.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class MainActivityOnCreateComposable31(
    private val navController: androidx.navigation.NavHostController,
    private val activity: com.example.jita.MainActivity
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        DictationResultsScreen(
            navController = navController,
            vm = activity.vocabFlashcardsViewModel
        )
    }
}
