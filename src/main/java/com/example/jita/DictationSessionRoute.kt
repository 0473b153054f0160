/*
 * Renders the dictation session screen when invoked, passing the stored navigation controller and
 * the same activity-held view model that the other dictation routes use.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 받아쓰기 모드 세션 화면 */
private class DictationSessionRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) {
    /**
     * Neither parameter is read; only the constructor fields reach the screen.
     */
    @Composable
    operator fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        DictationSessionScreen(
            navController = navController,
            vm = activity.vocabFlashcardsViewModel,
        )
    }
}
