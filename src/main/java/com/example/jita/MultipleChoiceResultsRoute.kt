package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function4

/** 객관식 모드 결과 화면 */
private class MultipleChoiceResultsRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // Nothing is read from the back stack entry. The results come from whatever the activity's
        // view model holds when this destination composes.
        MultipleChoiceResultsScreen(
            navController = navController,
            vm = activity.vocabFlashcardsViewModel,
            `$composer`,
            0
        )
    }
}
