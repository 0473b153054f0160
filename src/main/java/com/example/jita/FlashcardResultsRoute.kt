package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 플래시 카드 모드 결과 화면 */
private class FlashcardResultsRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) {
    /**
     * This screen reads nothing from the back stack entry; all it shows comes from the view model
     * the activity holds when it composes.
     */
    @Composable
    operator fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // The view model is fetched from the activity on each call instead of being kept in a
        // field.
        FlashcardResultsScreen(
            navController = navController,
            vm = activity.vocabFlashcardsViewModel,
        )
    }
}
