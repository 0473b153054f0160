/*
 * Renders a "Cancel" text button whose click hides the delete confirmation dialog by setting the
 * shared flag to false.
 */
package com.example.jita

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class CancelDeleteButton(
    private val showDeleteDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Created once without keys, so recompositions reuse the first handler and the state it
        // captured.
        val onClick = remember {
            CancelDeleteDialog(
                showDeleteDialog = showDeleteDialog,
            )
        }
        TextButton(onClick = onClick) {
            Text("Cancel")
        }
    }
}
