package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun AnimatedContentScope.BlinkerRoute(
    navController: NavHostController,
    activity: MainActivity
) {
    // The blinker screen reads the saved bookcases itself; the activity starts the overlay.
    BlinkerScreen(navController = navController, onLaunchBlinkerOverlay = { activity.launchBlinkerOverlay() })
}
