/*
 * Dismiss handler for the delete confirmation dialog; it only clears the shared visibility flag.
 */
package com.example.jita

import androidx.compose.runtime.MutableState

internal class DismissDeleteDialog(
    private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
