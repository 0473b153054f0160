/*
 * Renders a primary-colored Cancel text button that forwards clicks to the caller's dismiss
 * callback and touches no date state.
 */
package com.example.jita

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun DatePickerDismissButton(
    onDismissRequest: () -> Unit
) {
    // Uses the same primary content color as the OK button, so both dialog actions match.
    TextButton(
        onClick = onDismissRequest,
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.primary
        ),
        content = { Text("Cancel") }
    )
}
