/*
 * Supplies the label for a start-date button: the picked date as MM/dd/yyyy, or a placeholder
 * while startDate is null.
 */
package com.example.jita

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun startDateButtonText(startDate: MutableState<Calendar?>): @Composable RowScope.() -> Unit = {
    Text(startDate.value?.let {
        // A new formatter is built on each recomposition, using the device's default locale and
        // the calendar's time.
        SimpleDateFormat(
            "MM/dd/yyyy",
            Locale.getDefault()
        ).format(it.time)
    } ?: "Start Date",
        maxLines = 1
    )
}
