/*
 * Draws the calendar expand/collapse arrow. It reads the shared expanded flag during composition,
 * so the icon and its accessibility label update when the flag changes.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class PomodoroScreenCalendarIcon (  // for composing the calendar icon
    private val isCalendarExpanded: MutableState<Boolean>
){
    // Calendar toggle icon
    @Composable
    operator fun invoke() {
        // When expanded, it shows an up arrow labelled to collapse; when collapsed, a down arrow
        // labelled to expand.
        Icon(
            imageVector = if (isCalendarExpanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
            contentDescription = if (isCalendarExpanded.value) "Collapse Calendar" else "Expand Calendar",
            tint = MaterialTheme.colorScheme.primary
        )

    }
}
