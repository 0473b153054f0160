/*
 * Closes the end date picker by clearing its shared visibility flag, and writes nothing to the
 * stored end date, so an earlier choice stays.
 */
package com.example.jita

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Dismiss button for the end date picker dialog.
 */
internal class EndDatePickerDismissButton(private val showEndDatePicker: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = { showEndDatePicker.value = false },
            content = END_DATE_PICKER_DISMISS_TEXT_BTN
        )
    }
}
