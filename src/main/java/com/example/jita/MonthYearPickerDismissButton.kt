/*
 * Renders the cancel action of the month/year picker as a text button in the theme's primary color
 * that calls the supplied dismiss callback when pressed.
 */
package com.example.jita

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Botón "Cancelar" del selector de mes/año.
 *
 * Al pulsarlo invoca [onDismissRequest].
 */
class MonthYearPickerDismissButton(private val onDismissRequest: () -> Unit){
    @Composable
    operator fun invoke() {
        // The callback is passed directly as onClick, so it runs with no arguments and no picker
        // state is read.
        TextButton(
            onClick = onDismissRequest,
            colors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colorScheme.primary
            ),
            content = {
                Text(text = "Cancelar")
            }
        )
    }
}
