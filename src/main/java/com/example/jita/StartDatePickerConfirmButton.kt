package com.example.jita

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.util.Calendar

/**
 * Confirm button for the start date picker dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class StartDatePickerConfirmButton(
    private val datePickerState: DatePickerState,
    private val startDate: MutableState<Calendar?>,
    private val showStartDatePicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // With no day selected, the stored start date is left unchanged. The picker closes either
        // way.
        TextButton(
            onClick = {
                datePickerState.selectedDateMillis?.let { millis ->
                    // Each confirm stores a new Calendar at the picked day's local midnight.
                    startDate.value =
                        localDayOf(millis)
                }
                showStartDatePicker.value = false
            },
            content = START_DATE_PICKER_CONFIRM_TEXT_BTN
        )
    }
}
