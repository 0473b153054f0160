/*
 * Draws a date icon followed by the selected date, formatted with the given SimpleDateFormat, as
 * the content of a Row. The date is read from a MutableState during composition, so assigning a
 * new Calendar to it redraws the text, while changing the existing Calendar in place does not.
 */
package com.example.jita

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Calendar

class DateButtonContent(
    private val dateFormatter: SimpleDateFormat,
    private val selectedDate: MutableState<Calendar>,
) {
    @Composable
    operator fun RowScope.invoke() {
        Icon(
            imageVector = Icons.Default.DateRange,
            contentDescription = "Select Date",
            modifier = Modifier.padding(end = 8.dp),
        )
        Text(
            text = dateFormatter.format(selectedDate.value.time),
            modifier = Modifier.weight(1f),
        )
    }
}
