/*
 * Renders the end date filter button's text from a shared nullable Calendar state. Composition
 * reads that state, so any code that writes it changes the label on the next recomposition.
 */
package com.example.jita

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * End date button label: the selected date, or a placeholder when none is set.
 */
internal class EndDateButtonLabel(private val timeTrackingEndDate: MutableState<Calendar?>) {
    @Composable
    fun RowScope.invoke() {
        Text(
            if (timeTrackingEndDate.value != null) {
                // A new formatter is built on every composition with the device's default locale.
                // It prints two-digit month, two-digit day and four-digit year, separated by
                // slashes.
                val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                dateFormat.format(timeTrackingEndDate.value!!.time)
            } else {
                "End Date"
            },
            maxLines = 1
        )
    }
}
