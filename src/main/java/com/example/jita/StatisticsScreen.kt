package com.example.jita

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Task and time-tracking statistics, each card with its own filters. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatisticsScreen(navController: NavHostController, tasks: SnapshotStateList<Task>) {
    val showFilterDialog = remember { mutableStateOf(false) }
    val selectedDateRange = remember { mutableStateOf(DateRange.ALL) }
    val selectedPriorities = remember { mutableStateOf(TaskPriority.entries.toSet()) }
    val selectedLists = remember { mutableStateOf<Set<String>?>(null) }
    val startDate = remember { mutableStateOf<Calendar?>(null) }
    val endDate = remember { mutableStateOf<Calendar?>(null) }
    val minDurationString = remember { mutableStateOf("00:00:00") }
    val maxDurationString = remember { mutableStateOf("99:59:59") }
    val showTimeTrackingFilterDialog = remember { mutableStateOf(false) }
    val timeTrackingSelectedDateRange = remember { mutableStateOf(DateRange.ALL) }
    val timeTrackingSelectedPriorities = remember { mutableStateOf(TaskPriority.entries.toSet()) }
    val timeTrackingSelectedLists = remember { mutableStateOf<Set<String>?>(null) }
    val timeTrackingStartDate = remember { mutableStateOf<Calendar?>(null) }
    val timeTrackingEndDate = remember { mutableStateOf<Calendar?>(null) }

    // An unreadable bound, or the widest "99:59:59", leaves that side open.
    val minDurationMillis = parseDurationMillis(minDurationString.value) ?: 0L
    val maxDurationMillis = parseDurationMillis(maxDurationString.value)?.takeIf { maxDurationString.value != "99:59:59" } ?: Long.MAX_VALUE
    val filteredTasks = tasks.filter {
        it.matches(selectedDateRange.value, startDate.value, endDate.value, selectedPriorities.value, selectedLists.value) && it.trackedTimeMillis in minDurationMillis..maxDurationMillis
    }
    val completedTasks = filteredTasks.count { it.completed }
    val completionRate = if (filteredTasks.isEmpty()) 0.0 else completedTasks * 100.0 / filteredTasks.size
    val timeTrackingTasks = tasks.filter {
        it.trackedTimeMillis > 0 && it.matches(timeTrackingSelectedDateRange.value, timeTrackingStartDate.value, timeTrackingEndDate.value, timeTrackingSelectedPriorities.value, timeTrackingSelectedLists.value)
    }
    fun trackedIn(range: DateRange) = formatTrackedTime(timeTrackingTasks.filter { inDateRange(it.dueDate, range, null, null) }.sumOf { it.trackedTimeMillis })

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Statistics") },
                navigationIcon = { PomodoroBackButton(navController) }
            )
        }
    ) { paddingValues ->
        StatisticsScreenContent(
            paddingValues, minDurationMillis, maxDurationMillis, filteredTasks.size, completedTasks, filteredTasks.size - completedTasks, completionRate,
            showFilterDialog, selectedDateRange, selectedPriorities, selectedLists, startDate, endDate,
            tasks.groupingBy { it.priority }.eachCount().toSortedMap(), tasks,
            showTimeTrackingFilterDialog, timeTrackingTasks, trackedIn(DateRange.ALL), trackedIn(DateRange.TODAY), trackedIn(DateRange.THIS_MONTH), trackedIn(DateRange.THIS_YEAR),
            timeTrackingSelectedDateRange, timeTrackingSelectedPriorities, timeTrackingSelectedLists, timeTrackingStartDate, timeTrackingEndDate
        )
    }
    if (showFilterDialog.value) {
        AlertDialog(
            onDismissRequest = { showFilterDialog.value = false },
            title = { Text("Filter statistics") },
            text = {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    StatisticsFilterOptions(tasks, selectedDateRange, selectedPriorities, selectedLists, startDate, endDate)
                    DurationField("Min duration (HH:MM:SS)", minDurationString)
                    DurationField("Max duration (HH:MM:SS)", maxDurationString)
                }
            },
            confirmButton = closeFilterDialogButton(showFilterDialog),
            dismissButton = resetFiltersButton(selectedDateRange, selectedPriorities, selectedLists, startDate, endDate, minDurationString, maxDurationString, showFilterDialog)
        )
    }
}

@Composable
private fun DurationField(label: String, value: MutableState<String>) {
    OutlinedTextField(value = value.value, onValueChange = { value.value = it }, label = { Text(label) }, singleLine = true, isError = parseDurationMillis(value.value) == null)
}

private fun Task.matches(range: DateRange, start: Calendar?, end: Calendar?, priorities: Set<TaskPriority>, lists: Set<String>?) =
    inDateRange(dueDate, range, start, end) && priority in priorities && (lists == null || list in lists)

/** Compares whole days: TODAY, THIS_MONTH and THIS_YEAR against now; CUSTOM between [start] and [end], either may be open. */
private fun inDateRange(date: Calendar, range: DateRange, start: Calendar?, end: Calendar?): Boolean {
    val now = Calendar.getInstance()
    fun day(c: Calendar) = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR)
    return when (range) {
        DateRange.TODAY -> day(date) == day(now)
        DateRange.THIS_MONTH -> date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.MONTH) == now.get(Calendar.MONTH)
        DateRange.THIS_YEAR -> date.get(Calendar.YEAR) == now.get(Calendar.YEAR)
        DateRange.CUSTOM -> (start == null || day(date) >= day(start)) && (end == null || day(date) <= day(end))
        DateRange.ALL -> true
    }
}

/** "HH:MM:SS" to milliseconds; null if the text is not three numbers with minutes and seconds below 60. */
private fun parseDurationMillis(text: String): Long? {
    val parts = text.trim().split(":").map { it.toLongOrNull() ?: return null }
    if (parts.size != 3 || parts.any { it < 0 } || parts[1] > 59 || parts[2] > 59) return null
    return TimeUnit.SECONDS.toMillis(parts[0] * 3600 + parts[1] * 60 + parts[2])
}

private fun formatTrackedTime(millis: Long) = String.format(
    "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) % 60, TimeUnit.MILLISECONDS.toSeconds(millis) % 60
)
