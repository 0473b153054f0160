/*
 * Renders the confirm action of the month/year picker as a text button in the theme's primary
 * color. Pressing it reports the year and month held in the two shared int states.
 */
package com.example.jita

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

/**
 * Botón "Confirmar" del selector de mes/año.
 *
 * Dispara [onConfirmation] con los valores actuales de [selectedYear] y [selectedMonth].
 */
class MonthYearPickerConfirmButton(private val onConfirmation: (Int, Int) -> Unit,
    private val selectedYear: MutableIntState,
    private val selectedMonth: MutableIntState
){
    @Composable
    operator fun invoke() {
        // onConfirmation takes the year first, then the month. Both values are read inside the
        // click lambda rather than during composition, so a selection changed after the button was
        // drawn is still passed.
        TextButton(
            onClick = { onConfirmation(selectedYear.intValue, selectedMonth.intValue) },
            colors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colorScheme.primary
            ),
            content = {
                Text(text = "Confirmar")
            }
        )
    }
}
