/*
 * Draws a month calendar with a header row of previous and next arrows around a tappable month and
 * year label, a Sunday-first weekday row, and a seven-column grid of day cells. All state lives in
 * the MutableState holders passed to the constructor. The body reads them while composing, so
 * Compose redraws it when the arrows, the label or a day tap write to them. The arrows shift
 * currentYear and currentMonth by one month and move selectedDate to day 1 of the new month when
 * it lies outside that month. The label only sets showMonthYearPicker to true.
 */
package com.example.jita

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.example.jita.ui.theme.LocalIsDarkTheme
import com.example.jita.ui.theme.lightGray

// Month navigation and day grid shown inside AnimatedVisibility
class CalendarVisibilityContent(
    private val datesWithFlashcards: List<Int>,
    private val currentYear: MutableState<Int>,
    private val currentMonth: MutableState<Int>,
    private val selectedDate: MutableState<Date>,
    private val showMonthYearPicker: MutableState<Boolean>
) {
    /**
     * The operator invoke lets an instance be called like a composable function, as
     * content(scope). Each recomposition rebuilds every Calendar from currentYear, currentMonth
     * and selectedDate, so nothing is cached between frames.
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)) {
            // Month navigation with year picker
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Steps back one month through Calendar arithmetic, so the year wraps by itself:
                // with year 2024 and month 0, add(MONTH, -1) yields year 2023 and month 11.
                // Calendar months are 0-based.
                IconButton(
                    onClick = {
                        val calendar = Calendar.getInstance().apply {
                            // Start from day 1 so that short months do not roll over
                            set(Calendar.DAY_OF_MONTH, 1)
                            set(Calendar.YEAR, currentYear.value)
                            set(Calendar.MONTH, currentMonth.value)
                            // add also changes YEAR when it crosses January, so both fields are
                            // read back from the calendar rather than computed by hand.
                            add(Calendar.MONTH, -1)
                        }
                        currentYear.value = calendar.get(Calendar.YEAR)
                        currentMonth.value = calendar.get(Calendar.MONTH)
                        // Reset selected date to first day of the month if it's in a different month
                        val selectedCal = Calendar.getInstance().apply { time = selectedDate.value }
                        if (selectedCal.get(Calendar.MONTH) != currentMonth.value || selectedCal.get(
                                Calendar.YEAR
                            ) != currentYear.value
                        ) {
                            // The calendar already sits on day 1. The stored Date keeps the
                            // current time of day from getInstance, and isSelected compares only
                            // day, month and year, so that time never affects highlighting.
                            calendar.set(Calendar.DAY_OF_MONTH, 1)
                            selectedDate.value = calendar.time
                        }
                    }
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = "Previous month",
                        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                    )
                }

                // Month/Year dropdown trigger
                val monthYearFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
                // Only month and year are formatted, so day 1 serves just as a valid anchor. With
                // year 2024 and month 0, the pattern "MMMM yyyy" renders "January 2024" in an
                // English locale.
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.YEAR, currentYear.value)
                    set(Calendar.MONTH, currentMonth.value)
                    set(Calendar.DAY_OF_MONTH, 1)
                }
                // A tap only raises the showMonthYearPicker flag. This composable does not read
                // the flag, so it draws no picker itself.
                Text(
                    text = monthYearFormat.format(calendar.time),
                    modifier = Modifier.clickable { showMonthYearPicker.value = true },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                // Mirror of the previous arrow: year 2023 and month 11 plus one month gives year
                // 2024 and month 0, and selectedDate then moves to that month's day 1.
                IconButton(
                    onClick = {
                        val calendarNext = Calendar.getInstance().apply {
                            // Start from day 1 so that short months do not roll over
                            set(Calendar.DAY_OF_MONTH, 1)
                            set(Calendar.YEAR, currentYear.value)
                            set(Calendar.MONTH, currentMonth.value)
                            add(Calendar.MONTH, 1)
                        }
                        currentYear.value = calendarNext.get(Calendar.YEAR)
                        currentMonth.value = calendarNext.get(Calendar.MONTH)
                        // Reset selected date to first day of the month if it's in a different month
                        val selectedCal = Calendar.getInstance().apply { time = selectedDate.value }
                        if (selectedCal.get(Calendar.MONTH) != currentMonth.value || selectedCal.get(
                                Calendar.YEAR
                            ) != currentYear.value
                        ) {
                            calendarNext.set(Calendar.DAY_OF_MONTH, 1)
                            selectedDate.value = calendarNext.time
                        }
                    }
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowRight,
                        contentDescription = "Next month",
                        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                    )
                }
            }

            // Calendar grid
            val daysOfWeek = listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")
            // Labels run Sunday to Saturday to match the blank-cell offset below, which counts
            // from Calendar.SUNDAY whatever the locale's first weekday.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                daysOfWeek.forEach { day ->
                    Text(
                        text = day,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(4.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Calendar days grid
            LazyVerticalGrid(
                columns = GridCells.Fixed(7),
                modifier = Modifier.height(270.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Get the first day of the month and its day of week
                val cal = Calendar.getInstance().apply {
                    set(Calendar.YEAR, currentYear.value)
                    set(Calendar.MONTH, currentMonth.value)
                    set(Calendar.DAY_OF_MONTH, 1)
                }
                // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives the
                // number of blank cells before day 1. A month that starts on Wednesday (4) gets 3
                // blanks, and day 1 lands in the Wed column.
                val firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1 // 0-based index
                // getActualMaximum gives the real length of this month, from 28 to 31. February
                // 2024 yields 29 and February 2023 yields 28.
                val daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)

                // Fill in empty cells for days before the first of the month
                items(firstDayOfWeek) {
                    // Blank cells use the same 40 dp size as day cells, so the days after them
                    // keep their columns.
                    Spacer(Modifier.size(40.dp))
                }

                // Fill in days of the month
                items(daysInMonth) { day ->
                    val dayNumber = day + 1
                    // Every cell builds its own Calendar from selectedDate, and day, month and
                    // year must all match. If the selected date lies in another month, no cell in
                    // this grid is highlighted.
                    val isSelected =
                        Calendar.getInstance().apply { time = selectedDate.value }.let {
                            it.get(Calendar.DAY_OF_MONTH) == dayNumber &&
                                    it.get(Calendar.MONTH) == currentMonth.value &&
                                    it.get(Calendar.YEAR) == currentYear.value
                        }
                    // The match uses the day number alone, since the list holds no month or year;
                    // the caller passes the days of the shown month only.
                    val hasFlashcards = datesWithFlashcards.contains(dayNumber)

                    // The background chooses the selected colour over the flashcard surface, and
                    // either over transparent. clip comes before clickable and background, so both
                    // the ripple and the fill stay circular.
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .clickable {
                                // set(year, month, day) fills in the date but keeps the current
                                // time of day from getInstance. Tapping grid item 4 stores day 5
                                // of the shown month and year.
                                selectedDate.value = Calendar.getInstance()
                                    .apply { set(currentYear.value, currentMonth.value, dayNumber) }.time
                            }
                            .background(
                                if (isSelected) MaterialTheme.colorScheme.primary
                                else if (hasFlashcards) MaterialTheme.colorScheme.surface else Color.Transparent
                            )
                            .then(
                                Modifier.border(
                                    width = 1.dp,
                                    color = if (hasFlashcards) {
                                        // The border is drawn only around flashcard days and uses
                                        // a brighter outline in dark theme. Other days get a
                                        // transparent border of the same width, so every cell
                                        // keeps the same size.
                                        if (LocalIsDarkTheme.current) {
                                            Color.White.copy(alpha = 0.8f)
                                        } else {
                                            lightGray
                                        }
                                    } else Color.Transparent,
                                    shape = CircleShape
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Days without flashcards show no number. A tap on a cell selects its day.
                        if (hasFlashcards) {
                            // The number turns onPrimary on a selected cell so it stays readable
                            // against the primary fill.
                            Text(
                                text = "$dayNumber",
                                color = if (isSelected) MaterialTheme.colorScheme.onPrimary
                                else if (LocalIsDarkTheme.current) Color.White else MaterialTheme.colorScheme.onSurface,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}
