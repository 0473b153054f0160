/*
 * Renders a task statistics summary: a header with a filter button, a chip for each active filter,
 * then total, completed, pending and completion-rate rows. Counts and duration bounds arrive as
 * plain values, while filter selections arrive as MutableState objects that are only read here.
 * The only state written is showFilterDialog, set true by the header button and by every chip, so
 * whatever observes it opens the filter dialog.
 */
package com.example.jita

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Calendar


/**
 * Duration bounds of 0 and Long.MAX_VALUE mean no duration filter, and a null selectedLists means
 * no list filter.
 */
internal class TaskSummaryContent(
    // Parameters needed for display logic within this composable
    private val minDurationMillis: Long, private val maxDurationMillis: Long, private val totalTasks: Int,
    private val completedTasksOverall: Int, private val pendingTasksOverall: Int,
    private val overallCompletionRate: Double,
    // State objects needed for display logic and callbacks
    private val showFilterDialog: MutableState<Boolean>,
    private val selectedDateRange: MutableState<DateRange>, private val selectedPriorities: MutableState<Set<TaskPriority>>,
    private val selectedLists: MutableState<Set<String>?>, private val startDate: MutableState<Calendar?>, private val endDate: MutableState<Calendar?>
) {



    /**
     * Must be called from inside a ColumnScope; it adds its own padded Column spaced 8dp apart.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
            // Header and Filter Button
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) { Text("Task Summary", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium); IconButton(onClick = { showFilterDialog.value = true }, modifier = Modifier.size(32.dp)) { Icon(Icons.Default.FilterList, "Filter statistics") } }

            // Active filters display
            val isFiltered = selectedDateRange.value != DateRange.ALL || selectedPriorities.value.size != TaskPriority.values().size || selectedLists.value != null || minDurationMillis > 0L || maxDurationMillis < Long.MAX_VALUE // Check if any filter is active
            // The chip row shows only when one of the same tests used by the chips passes.
            // Priorities count as filtered by set size alone: with three TaskPriority values, a
            // set of two differs and shows a chip. The inner Row scrolls sideways and takes the
            // width left after the label.
            if (isFiltered) { Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) { Text("Active filters:", modifier = Modifier.padding(end = 8.dp), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodySmall); Row(modifier = Modifier.horizontalScroll(rememberScrollState()).weight(1f), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) { // Filter chips, each one reopens the filter dialog
                // The chip label gets the state objects themselves rather than their values.
                if (selectedDateRange.value != DateRange.ALL) { SuggestionChip(onClick = { showFilterDialog.value = true }, label = { DateRangeChipLabel(selectedDateRange, startDate, endDate) }) }
                if (selectedPriorities.value.size != TaskPriority.values().size) { SuggestionChip(onClick = { showFilterDialog.value = true }, label = { PriorityChipLabel(selectedPriorities) }) }
                if (selectedLists.value != null) { SuggestionChip(onClick = { showFilterDialog.value = true }, label = { ListChipLabel(selectedLists) }) }
                // One chip covers both bounds and shows no numbers; a minimum of 60000 with the
                // default maximum still shows it.
                if (minDurationMillis > 0L || maxDurationMillis < Long.MAX_VALUE) { SuggestionChip(onClick = { showFilterDialog.value = true }, label = { Text("Duration") }) }
            } } } // End if(isFiltered)
            // The divider and stat rows show even with no filters active; the rate is formatted to
            // one decimal with a percent sign, so 66.666 shows as 66.7%.
            Divider(modifier = Modifier.padding(vertical = 4.dp))

            // Display Stats
            StatRow("Total Tasks:", totalTasks.toString()); StatRow("Completed:", completedTasksOverall.toString()); StatRow("Pending:", pendingTasksOverall.toString()); StatRow("Completion Rate:", "%.1f%%".format(overallCompletionRate))
        } // End Column
    } // End ColumnScope.Content
} // End TaskSummaryContent class
