/*
 * Shows a short toast giving how many time logs moved and their new date.
 */
package com.example.jita

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal fun showTimeLogsMovedToast(
    context: Context,
    logCount: Int,
    newTaskDate: MutableState<Calendar>
) {
    // Abbreviated month and day in the device locale, e.g. "Mar 5" in an English locale.
    val dateFormat = SimpleDateFormat("MMM d", Locale.getDefault())
    Toast.makeText(
        context,
        "$logCount time logs moved to ${dateFormat.format(newTaskDate.value.time)}",
        Toast.LENGTH_SHORT
    ).show()
}
