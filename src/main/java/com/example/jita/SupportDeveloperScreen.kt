package com.example.jita

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

@OptIn(ExperimentalMaterial3Api::class)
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
