/*
 * Renders a year and month picker as a composable lambda object that reads and writes two
 * MutableIntState holders owned by the caller, so each pick is visible to the caller and triggers
 * recomposition. A header row steps the year within yearRange, and a horizontally scrolling row of
 * filter chips sets a 1-based month number.
 */
package com.example.jita

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.ranges.IntRange

/**
 * selectedMonth holds a month number from 1 upward that indexes monthNames directly, so
 * monthNames[0] is never displayed. selectedYear changes only through the arrow buttons, one step
 * per click.
 */
internal class MonthYearPickerContent(
    private val monthNames: Array<String>,
    private val yearRange: IntRange,
    private val selectedYear: MutableIntState,
    private val selectedMonth: MutableIntState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The onClick check repeats the enabled condition so the year cannot drop below
                // yearRange.first. With range 2020..2030 and year 2020, the button is disabled and
                // a click changes nothing.
                IconButton(
                    onClick = { if (selectedYear.intValue > yearRange.first) selectedYear.intValue = selectedYear.intValue - 1 },
                    enabled = selectedYear.intValue > yearRange.first,
                ) {
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Previous Year")
                }
                Text(
                    text = "${selectedYear.intValue}",
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface
                )
                // Mirrors the previous-year button at the upper bound: at 2030 in a 2020..2030
                // range it is disabled. A year already below the range can still be raised toward
                // it.
                IconButton(
                    onClick = { if (selectedYear.intValue < yearRange.last) selectedYear.intValue = selectedYear.intValue + 1 },
                    enabled = selectedYear.intValue < yearRange.last
                ) {
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Next Year")
                }
            }
            Text(
                text = "Month:",
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface
            )

            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Skips the first array slot. A 13-entry monthNames yields 12 chips, with indexes
                // 0..11 mapping to month numbers 1..12 and labels monthNames[1]..monthNames[12].
                items(monthNames.size - 1)
                { index ->
                    val monthNumber = index + 1
                    // The chip whose number equals selectedMonth shows as selected, and clicking a
                    // chip sets it. No chip is selected while the state holds a number outside
                    // 1..size-1.
                    FilterChip(
                        selected = selectedMonth.intValue == monthNumber,
                        onClick = { selectedMonth.intValue = monthNumber },
                        label = { Text(monthNames[monthNumber], color = MaterialTheme.colorScheme.onSurface) }
                    )
                }
            }
        }
    }
}
