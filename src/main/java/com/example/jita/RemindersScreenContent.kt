/*
 * Renders the date-range filter controls: two full-width buttons that only set flags asking the
 * caller to show the start or end date picker, and a red clear button shown while a filter is
 * active. All state lives in MutableState holders supplied by the caller, so writes here recompose
 * whatever reads them elsewhere.
 */
package com.example.jita

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import java.text.SimpleDateFormat
import java.util.Calendar

internal class RemindersScreenContent(private val showStartDatePicker: MutableState<Boolean>,private val startDate: MutableState<Calendar?>, private val dateFormatter: SimpleDateFormat, private val showEndDatePicker: MutableState<Boolean>, private val endDate: MutableState<Calendar?>, private val isFilterActive: MutableState<Boolean>, private val showDateFilterDialog: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
            OutlinedButton(
                onClick = { showStartDatePicker.value = true },
                modifier = Modifier.fillMaxWidth()
            ) {
                // The helper's result is applied to the button's RowScope receiver, so its content
                // lays out inside the button row.
                startDateButtonText(startDate)(this)
            }
            Spacer(modifier = Modifier.height(16.dp))
            OutlinedButton(
                onClick = { showEndDatePicker.value = true },
                modifier = Modifier.fillMaxWidth()
            ) {
                endDateButtonText(endDate)(this)
            }
            // Reading isFilterActive here shows or hides the clear button on recomposition; the
            // spacer sits inside the if so no gap remains while it is hidden.
            if (isFilterActive.value) {
                Spacer(modifier = Modifier.height(16.dp))
                // Clears the selected date range and closes the filter dialog
                OutlinedButton(
                    onClick = {
                        startDate.value = null
                        endDate.value = null
                        isFilterActive.value = false
                        showDateFilterDialog.value = false
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colorScheme.error
                    )
                ) {
                    Text("Clear Filter")
                }
            }
        }
    }

}
