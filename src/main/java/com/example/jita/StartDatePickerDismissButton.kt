/*
 * Closes the start date picker by setting its shared visibility flag to false. The stored start
 * date is left unchanged, even if another day was tapped.
 */
package com.example.jita

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Dismiss button for the start date picker dialog.
 */
internal class StartDatePickerDismissButton(private val showStartDatePicker: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = { showStartDatePicker.value = false },
            content = START_DATE_PICKER_DISMISS_TEXT_BTN
        )
    }
}
