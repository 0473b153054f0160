/*
 * Builds an error-colored Compose text button whose click hides a filter dialog by writing false
 * to the shared visibility state.
 */
package com.example.jita

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Returns a composable lambda instead of emitting UI directly, so nothing is drawn until a caller
 * invokes it.
 */
fun closeFilterDialogButton(showFilterDialog: MutableState<Boolean>): @Composable () -> Unit = {
    TextButton(
        onClick = { showFilterDialog.value = false },
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.error
        )
    ) {
        Text("Close")
    }
}
