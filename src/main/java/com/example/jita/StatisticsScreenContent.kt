package com.example.jita

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Calendar
import java.util.SortedMap

/**
 * A composable function that displays statistics and charts related to tasks.
 * @param paddingValues Padding supplied by the enclosing scaffold.
 * @param minDurationMillis The minimum duration of tasks in milliseconds.
 * @param maxDurationMillis The maximum duration of tasks in milliseconds.
 * @param totalTasks The total number of tasks.
 * @param completedTasksOverall The number of completed tasks overall.
 * @param pendingTasksOverall The number of pending tasks overall.
 * @param overallCompletionRate The overall completion rate of tasks.
 * @param showFilterDialog State variable to show/hide the filter for statistics box.
 * @param selectedDateRange State variable for the selected date range.
 * @param selectedPriorities State variable for the selected priorities.
 * @param selectedLists State variable for the selected task lists.
 * @param startDate State variable for the start date.
 * @param endDate State variable for the end date.
 * @param unfilteredPriorityDistribution Unfiltered number of tasks per priority.
 * @param tasks List of tasks.
 * @param showTimeTrackingFilterDialog State variable to show/hide the filter for time tracking box.
 * @param filteredTimeTrackingTasks List of filtered time tracking tasks.
 * @param totalTimeFormatted Total time spent on tasks formatted as a string.
 * @param timeTrackedTodayFormatted Time tracked today formatted as a string.
 * @param timeTrackedThisMonthFormatted Time tracked this month formatted as a string.
 * @param timeTrackedThisYearFormatted Time tracked this year formatted as a string.
 * @param timeTrackingSelectedDateRange State variable for the selected date range for time tracking.
 * @param timeTrackingSelectedPriorities State variable for the selected priorities for time tracking.
 * @param timeTrackingSelectedLists State variable for the selected task lists for time tracking.
 * @param timeTrackingStartDate State variable for the start date for time tracking.
 * @param timeTrackingEndDate State variable for the end date for time tracking.
 */
@Composable
fun StatisticsScreenContent(
    paddingValues: PaddingValues,
    minDurationMillis: Long,
    maxDurationMillis: Long,
    totalTasks: Int,
    completedTasksOverall: Int,
    pendingTasksOverall: Int,
    overallCompletionRate: Double,
    showFilterDialog: MutableState<Boolean>,
    selectedDateRange: MutableState<DateRange>,
    selectedPriorities: MutableState<Set<TaskPriority>>,
    selectedLists: MutableState<Set<String>?>,
    startDate: MutableState<Calendar?>,
    endDate: MutableState<Calendar?>,
    unfilteredPriorityDistribution: SortedMap<TaskPriority, Int>,
    tasks: List<Task>,
    showTimeTrackingFilterDialog: MutableState<Boolean>,
    filteredTimeTrackingTasks: List<Task>,
    totalTimeFormatted: String,
    timeTrackedTodayFormatted: String,
    timeTrackedThisMonthFormatted: String,
    timeTrackedThisYearFormatted: String,
    timeTrackingSelectedDateRange: MutableState<DateRange>,
    timeTrackingSelectedPriorities: MutableState<Set<TaskPriority>>,
    timeTrackingSelectedLists: MutableState<Set<String>?>,
    timeTrackingStartDate: MutableState<Calendar?>,
    timeTrackingEndDate: MutableState<Calendar?>
) {
    // Scaffold insets and the 16dp margin are applied before verticalScroll, so they stay fixed
    // while the cards scroll inside them. spacedBy puts 16dp between each card.
    Column(
        modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unlike the other cards, this one is built inline rather than through StatCard.
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            // State holders are passed rather than their values, so filter changes made inside
            // write straight back into this screen's state.
            with(TaskSummaryContent(
                minDurationMillis,
                maxDurationMillis,
                totalTasks,
                completedTasksOverall,
                pendingTasksOverall,
                overallCompletionRate,
                showFilterDialog,
                selectedDateRange,
                selectedPriorities,
                selectedLists,
                startDate,
                endDate
            )) { Content() }
        }

        // Distribution Charts
        StatCard("Tasks by Priority") {
            // Uses the unfiltered distribution, so this chart ignores the date, priority and list
            // filters chosen in the first card.
            PriorityDistributionChart(
                priorityDistribution = unfilteredPriorityDistribution,
                tasks = tasks
            )
        }

        // Time Tracking
        StatCard(
            "Time Tracking",
            { TimeTrackingFilterButton(showTimeTrackingFilterDialog) }
        ) {
            // Time tracking has its own set of filter states, separate from the first card's, so
            // filtering one card never changes the other. The header slot receives only the show
            // flag for this card's filter dialog.
            TimeTrackingCardContent(
                filteredTimeTrackingTasks,
                tasks,
                totalTimeFormatted,
                timeTrackedTodayFormatted,
                timeTrackedThisMonthFormatted,
                timeTrackedThisYearFormatted,
                timeTrackingSelectedDateRange,
                timeTrackingSelectedPriorities,
                timeTrackingSelectedLists,
                showTimeTrackingFilterDialog,
                timeTrackingStartDate,
                timeTrackingEndDate
            )
        }
    
        // Adds to the 16dp arrangement spacing, leaving 40dp below the last card before the 16dp
        // outer padding.
        Spacer(modifier = Modifier.height(24.dp))
    }
}
