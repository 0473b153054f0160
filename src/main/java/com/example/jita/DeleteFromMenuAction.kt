package com.example.jita

import androidx.compose.runtime.MutableState

/**
 * Deleting from the menu never deletes directly. It only opens the confirmation dialog.
 */
internal class DeleteFromMenuAction(
    private val showMenu: MutableState<Boolean>,
    private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Close the menu and ask for confirmation before deleting
        showMenu.value = false
        showDeleteDialog.value = true
    }
}
