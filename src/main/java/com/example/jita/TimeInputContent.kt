/*
 * Shows a Material 3 keyboard time entry, padded by 24dp, inside a Column. It is bound to a
 * TimePickerState from the caller, which holds the entered hour and minute.
 */
package com.example.jita

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * TimeInput and TimePickerState are experimental, so the class needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
class TimeInputContent(private val timePickerState: TimePickerState) {
    @Composable
    operator fun ColumnScope.invoke() {
        TimeInput(
            state = timePickerState,
            modifier = Modifier.padding(24.dp),
        )
    }
}
