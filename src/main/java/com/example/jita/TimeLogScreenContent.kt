/*
 * Renders the time log screen body as a composable that takes outer padding. When the flat log
 * list is empty it shows a centred placeholder with an icon and two explanatory lines. Otherwise
 * it builds a lazy list grouped by date, with one bold header per map key followed by one row per
 * entry of that date. The empty check reads timeLogs while the rows come from logsByDate, so the
 * two are expected to hold the same entries. Each row is drawn by TimeLogEntryItemContent, which
 * also receives the task list, the name map and the delete callback.
 */
package com.example.jita

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.jita.data.TimeLogEntry
import java.util.SortedMap

internal class TimeLogScreenContent(
    private val timeLogs: List<TimeLogEntry>,
    private val logsByDate: SortedMap<String, List<TimeLogEntry>>,
    private val taskNameMap: Map<Int, String>,
    private val tasks: List<Task>,
    private val handleDeleteTimeLog: (TimeLogEntry) -> Unit
) {
    /**
     * Both branches start from contentModifier, so the outer padding is applied before each branch
     * adds its own padding.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)

        if (timeLogs.isEmpty()) {
            Column(
                modifier = contentModifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The padding comes after size, so it takes space inside the 80 dp box instead of
                // adding space below it.
                Icon(
                    imageVector = Icons.Default.Timer,
                    contentDescription = null,
                    modifier = Modifier
                        .size(80.dp)
                        .padding(bottom = 16.dp),
                    tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
                )
                Text(
                    text = "No time logs yet",
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "Time logs will be recorded when you use task timers or pomodoro sessions",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // Only horizontal padding is added here; the vertical spacing between groups comes
            // from each date header's own padding.
            LazyColumn(
                modifier = contentModifier
                    .padding(horizontal = 16.dp)
            ) {
                // SortedMap iteration follows its comparator, so date sections appear in key
                // order, for example newest first when the map is built with
                // DescendingDateComparator.
                logsByDate.forEach { (date, entries) ->
                    item {
                        Text(
                            text = formatDateHeader(date),
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 16.dp)
                        )
                    }

                    // No key is given, so rows are identified by their position within the date
                    // group; each row gets a fresh TimeLogEntryItemContent holding the whole
                    // entries list plus the row index.
                    items(entries.size) { TimeLogEntryItemContent(entries, tasks, taskNameMap, handleDeleteTimeLog)(this, it) }
                }
            }
        }
    }
}
