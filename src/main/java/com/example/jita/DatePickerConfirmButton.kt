/*
 * Renders a primary-colored OK text button that hands the caller's shared selected date to its
 * confirm callback.
 */
package com.example.jita

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.util.Calendar

@Composable
fun DatePickerConfirmButton(
    onDateSelected: (Calendar) -> Unit,
    selectedDate: MutableState<Calendar>
) {
    // Reads the state when clicked, not when composed, so the most recent pick is sent.
    val onConfirm = {
        onDateSelected(selectedDate.value)
    }

    TextButton(
        onClick = onConfirm,
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.primary
        ),
        content = { Text("OK") }
    )
}
