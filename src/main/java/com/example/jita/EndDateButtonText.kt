/*
 * Supplies the label for an end-date button: the chosen date as MM/dd/yyyy, or a placeholder when
 * none is set.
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
 * Reading endDate.value inside the lambda ties the label to that state, so it recomposes when the
 * date changes.
 */
fun endDateButtonText(endDate: MutableState<Calendar?>): @Composable RowScope.() -> Unit = {
    Text(endDate.value?.let {
        SimpleDateFormat(
            "MM/dd/yyyy",
            Locale.getDefault()
        ).format(it.time)
    } ?: "End Date",
        maxLines = 1
    )
}
