package com.example.jita

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.util.Calendar
import java.util.TimeZone

/**
 * Confirm button for the end date picker dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class EndDatePickerConfirmButton(
    private val datePickerState: DatePickerState,
    private val endDate: MutableState<Calendar?>,
    private val showEndDatePicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // With no day selected, the stored end date is left unchanged. The picker closes either
        // way.
        TextButton(
            onClick = {
                datePickerState.selectedDateMillis?.let { millis ->
                    val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                        // The picker's millis are the picked day's midnight in UTC; each confirm
                        // stores a new Calendar at that day's local midnight.
                        timeInMillis = millis
                    }
                    endDate.value =
                        Calendar.getInstance().apply {
                            clear()
                            set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
                        }
                }
                showEndDatePicker.value = false
            },
            content = END_DATE_PICKER_CONFIRM_TEXT_BTN
        )
    }
}
