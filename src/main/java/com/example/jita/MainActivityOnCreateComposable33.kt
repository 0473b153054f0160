/*
 * Renders the chat history screen for a navigation destination. The chat history DAO is fetched
 * from the database during composition, so this class keeps only the database.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class MainActivityOnCreateComposable33(
    private val navController: androidx.navigation.NavHostController,
    private val database: com.example.jita.data.AppDatabase
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ChatHistoryScreen(
            navController = navController,
            dao = database.chatHistoryDao()
        )
    }
}
