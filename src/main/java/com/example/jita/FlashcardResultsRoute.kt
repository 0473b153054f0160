package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function4

/** 플래시 카드 모드 결과 화면 */
private class FlashcardResultsRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    /**
     * This screen reads nothing from the back stack entry; all it shows comes from the view model
     * the activity holds when it composes.
     */
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // The view model is fetched from the activity on each call instead of being kept in a
        // field, and 0 is passed in place of the incoming change flags.
        FlashcardResultsScreen(
            navController = navController,
            vm = activity.vocabFlashcardsViewModel,
            `$composer`,
            0
        )
    }
}
