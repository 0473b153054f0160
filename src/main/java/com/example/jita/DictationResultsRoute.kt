package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function4

/** 받아쓰기 모드 결과 화면 */
private class DictationResultsRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // No route arguments are needed. The results come from the state the activity's view model
        // holds when this destination composes.
        DictationResultsScreen(
            navController = navController,
            vm = activity.vocabFlashcardsViewModel,
            `$composer`,
            0
        )
    }
}
