package com.example.jita

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

@Composable
fun SupportDeveloperScreen(navController: NavHostController) {
    BackScreen("Support the Developer", navController) {
        Text("Thank you for using Jita! Feedback, ideas and bug reports help the app grow.")
        Button(
            onClick = { navController.navigate(AppDestinations.CONTACT_DEV_SCREEN) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Contact the Developer")
        }
    }
}
