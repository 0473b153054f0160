/*
 * Supplies the Move and Copy entries of a note's dropdown menu. Each entry runs its action and
 * then closes the menu by setting showMenu to false.
 */
package com.example.jita

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * showMenu belongs to the caller; writing false to it is the only way either entry closes the
 * menu.
 */
internal class NoteItemDropdownLambda(
    val onMove: () -> Unit,
    val onCopy: () -> Unit,
    val showMenu: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        menuScope: ColumnScope
    ) {
        // The action runs before showMenu is cleared, so the caller's handler starts while the
        // menu is still marked open.
        DropdownMenuItem(
            text = { Text("Move") },
            onClick = {
                onMove()
                showMenu.value = false
            },
            leadingIcon = { Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null) }
        )
        // Copy follows the same order as Move: onCopy first, then the menu closes.
        DropdownMenuItem(
            text = { Text("Copy") },
            onClick = {
                onCopy()
                showMenu.value = false
            },
            leadingIcon = { Icon(Icons.Default.Add, contentDescription = null) }
        )
    }
}
