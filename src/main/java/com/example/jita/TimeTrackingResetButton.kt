/*
 * Returns every time tracking filter to its widest setting and closes the filter dialog in one
 * click. The caller passes in the six states, and the button writes them in place, so any
 * composable reading them sees the reset on its next recomposition.
 */
package com.example.jita

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.util.Calendar

/**
 * Button that resets the time tracking filters and closes the filter dialog.
 */
internal class TimeTrackingResetButton(
    private val timeTrackingSelectedDateRange: MutableState<DateRange>,
    private val timeTrackingSelectedPriorities: MutableState<Set<TaskPriority>>,
    private val timeTrackingSelectedLists: MutableState<Set<String>?>,
    private val timeTrackingStartDate: MutableState<Calendar?>,
    private val timeTrackingEndDate: MutableState<Calendar?>,
    private val showTimeTrackingFilterDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reset sets the date range to ALL and selects every TaskPriority value. It sets the list
        // selection to null rather than to an empty set, and clears both custom dates, so labels
        // built on those states show their placeholders. The dialog flag is written last.
        TextButton(
            onClick = {
                timeTrackingSelectedDateRange.value = DateRange.ALL
                timeTrackingSelectedPriorities.value = TaskPriority.values().toSet()
                timeTrackingSelectedLists.value = null
                timeTrackingStartDate.value = null
                timeTrackingEndDate.value = null
                showTimeTrackingFilterDialog.value = false
            },
            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
            content = TIME_TRACKING_RESET_NC_BTN
        )
    }
}
