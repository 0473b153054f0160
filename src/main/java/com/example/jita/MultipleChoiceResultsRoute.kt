/*
 * Renders the multiple-choice results screen when invoked, handing it the stored navigation
 * controller and the view model held by the activity.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 객관식 모드 결과 화면 */
private class MultipleChoiceResultsRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) {
    /**
     * Neither parameter is read; the screen gets everything from the constructor fields.
     */
    @Composable
    operator fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        MultipleChoiceResultsScreen(
            navController = navController,
            vm = activity.vocabFlashcardsViewModel,
        )
    }
}
