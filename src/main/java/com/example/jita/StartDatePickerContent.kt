/*
 * Displays a Material 3 date picker bound to a DatePickerState that the caller owns, so a confirm
 * button holding the same state can read the selected day.
 */
package com.example.jita

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * Content for the start date picker dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class StartDatePickerContent(private val datePickerState: DatePickerState) {
    @Composable
    operator fun ColumnScope.invoke() {
        DatePicker(state = datePickerState)
    }
}
