/*
 * Click handler that hides the delete confirmation dialog by clearing its shared visibility flag.
 */
package com.example.jita

import androidx.compose.runtime.MutableState

internal class CancelDeleteDialog(
    private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
