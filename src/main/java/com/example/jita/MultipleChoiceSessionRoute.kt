package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function4

/** 객관식 모드 세션 화면 */
private class MultipleChoiceSessionRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // The incoming change flags are not passed on. Passing 0 means the screen cannot rely on
        // this caller's knowledge of its arguments, so it compares them itself.
        MultipleChoiceSessionScreen(
            navController = navController,
            vm = activity.vocabFlashcardsViewModel,
            `$composer`,
            0
        )
    }
}
