/*
 * Renders the dictation settings screen when invoked, with the stored navigation controller and
 * the view model taken from the activity at call time.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 받아쓰기 모드 설정 화면 */
private class DictationSettingsRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) {
    /**
     * Neither parameter is read; the screen gets its inputs from the constructor fields.
     */
    @Composable
    operator fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        DictationSettingsScreen(
            navController = navController,
            vm = activity.vocabFlashcardsViewModel,
        )
    }
}
