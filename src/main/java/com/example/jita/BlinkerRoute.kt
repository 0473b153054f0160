package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun AnimatedContentScope.BlinkerRoute(
    navController: NavHostController,
    activity: MainActivity
) {
    // Uses the activity's shared view model, which onCreate assigns before any route runs.
    val viewModel = activity.vocabFlashcardsViewModel
    BlinkerScreen(navController = navController, viewModel = viewModel)
}
