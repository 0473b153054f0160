/*
 * Renders the folder management screen, forwarding the state lists and callbacks captured at
 * construction. The route holds no logic of its own: adding, renaming, deleting and reordering
 * folders all go through the lambdas the caller supplies.
 */
package com.example.jita

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 폴더(리스트) 목록 화면 */
private class ListsRoute(
    private val navController: NavHostController,
    private val listNames: SnapshotStateList<String>,
    private val tasks: SnapshotStateList<Task>,
    private val onAddList: (String) -> Unit,
    private val onEditList: (Int, String) -> Unit,
    private val onDeleteList: (Int) -> Unit,
    private val onMoveList: (Int, Int) -> Unit,
) {
    @Composable
    operator fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Both lists are snapshot state, so the screen recomposes whenever their contents change,
        // wherever they are modified.
        ListManagementScreen(
            navController = navController,
            listNames = listNames,
            tasks = tasks,
            onAddList = onAddList,
            onEditList = onEditList,
            onDeleteList = onDeleteList,
            onMoveList = onMoveList,
        )
    }
}
