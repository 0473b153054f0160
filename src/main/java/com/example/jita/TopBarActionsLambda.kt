/*
 * Puts an overflow icon button in the top bar, with a dropdown menu whose visibility follows
 * showMoreOptions. A click passes true to setShowMoreOptions, and dismissing the menu passes
 * false. The menu's items come from ExportMenuItems, which gets the title, both save launchers and
 * the same flag.
 */
package com.example.jita

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class TopBarActionsLambda(
    val showMoreOptions: MutableState<Boolean>,
    val title: MutableState<String>,
    val saveTxtLauncher: ManagedActivityResultLauncher<String, Uri?>,
    val savePdfLauncher: ManagedActivityResultLauncher<String, Uri?>
) {
    @Composable
    operator fun invoke(`$receiver`: RowScope) {
        // Remembered click handler that opens the overflow menu
        val p = showMoreOptions
        val openMenu = remember {
            {
                setShowMoreOptions(p, true)
            }
        }
        IconButton(onClick = openMenu, content = ComposableSingletonsNoteEditorKt.lambda_3)
        // Read on every composition rather than remembered, so when the flag changes the menu
        // opens or closes on the next recomposition.
        val expanded = showMoreOptionsValue(showMoreOptions)
        // Remembered dismiss handler that closes the overflow menu
        val q = showMoreOptions
        val closeMenu = remember {
            {
                setShowMoreOptions(q, false)
            }
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = closeMenu
        ) {
            with(ExportMenuItems(title, saveTxtLauncher, savePdfLauncher, showMoreOptions)) { Content() }
        }
    }
}
