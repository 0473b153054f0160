package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function4

/** 받아쓰기 모드 세션 화면 */
private class DictationSessionRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // Passing 0 instead of the incoming change flags makes the screen compare its own
        // arguments rather than trust this caller's knowledge of them.
        DictationSessionScreen(
            navController = navController,
            vm = activity.vocabFlashcardsViewModel,
            `$composer`,
            0
        )
    }
}
