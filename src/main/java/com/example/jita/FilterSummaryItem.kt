/*
 * Renders a full-width card for a lazy list that shows the current date-filter range and has a
 * close button that clears it. The card reads three shared MutableState holders while it composes,
 * so it redraws when any of them changes. The close button writes back to those same holders,
 * which resets the filter for every other reader of that state.
 */
package com.example.jita

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The states are held by reference, so writes made here reach every other reader of the same state
 * objects.
 */
class FilterSummaryItem(
    private val startDateDelegate: MutableState<Calendar?>,
    private val dateFormatter: SimpleDateFormat,
    private val endDateDelegate: MutableState<Calendar?>,
    private val isFilterActiveDelegate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.7f))
        ) {
            // SpaceBetween puts the label group at the start and the close button at the end of
            // the card.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A null date shows as "Any", and a set date is formatted with the shared
                    // formatter. For example, no start and an end set gives "Filtered: Any - "
                    // followed by the formatted end date.
                    var startDisplay = startDateDelegate.value?.let { dateFormatter.format(it.getTime()) }
                    if (startDisplay == null) startDisplay = "Any"
                    var endDisplay = endDateDelegate.value?.let { dateFormatter.format(it.getTime()) }
                    if (endDisplay == null) endDisplay = "Any"
                    // The icon is decorative, so contentDescription is null and accessibility
                    // services skip it.
                    Icon(imageVector = Icons.Default.FilterList, contentDescription = null, modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onPrimaryContainer)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = ("Filtered: " + startDisplay) + " - " + endDisplay, color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.bodyMedium)
                }
                // Clears the date range and turns the filter off
                IconButton(
                    onClick = {
                        startDateDelegate.value = null
                        endDateDelegate.value = null
                        isFilterActiveDelegate.value = false
                    },
                    modifier = Modifier.size(24.dp)
                ) {
                    // This description is what accessibility services announce for the button,
                    // which has no text label.
                    Icon(imageVector = Icons.Default.Close, contentDescription = "Clear filter")
                }
            }
        }
    }
}
