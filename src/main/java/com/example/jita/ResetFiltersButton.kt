/*
 * Builds an error-colored text button that puts the statistics filters back to fixed defaults and
 * closes the filter dialog in one click.
 */
package com.example.jita

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.util.Calendar

/**
 * The click writes defaults to seven filter states before setting the dialog flag to false:
 * DateRange.ALL, every TaskPriority entry, a null list set, cleared start and end dates, and a
 * duration span from 00:00:00 to 99:59:59.
 */
fun resetFiltersButton(
    selectedDateRange: MutableState<DateRange>,
    selectedPriorities: MutableState<Set<TaskPriority>>,
    selectedLists: MutableState<Set<String>?>,
    startDate: MutableState<Calendar?>,
    endDate: MutableState<Calendar?>,
    minDurationString: MutableState<String>,
    maxDurationString: MutableState<String>,
    showFilterDialog: MutableState<Boolean>
): @Composable () -> Unit = {
    TextButton(
        onClick = {
            selectedDateRange.value = DateRange.ALL
            selectedPriorities.value = TaskPriority.entries.toSet()
            selectedLists.value = null
            startDate.value = null
            endDate.value = null
            minDurationString.value = "00:00:00"
            maxDurationString.value = "99:59:59"
            showFilterDialog.value = false
        },
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.error
        )
    ) {
        Text("Reset Filters")
    }
}
