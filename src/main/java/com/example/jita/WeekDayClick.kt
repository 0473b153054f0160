/*
 * Click handler for a day cell that builds a copy of the current calendar with the chosen day of
 * month and passes it to onDateSelected.
 */
package com.example.jita

import androidx.compose.runtime.MutableState
import java.util.Calendar

private class WeekDayClick(
    private val day: Int,
    private val onDateSelected: (Calendar) -> Unit,
    private val currentCalendar: MutableState<Calendar>
) : () -> Unit {
    override fun invoke() {
        // Cloning keeps the shared calendar unchanged, because Calendar.set mutates the object in
        // place.
        val newCalendar = currentWeekCalendar(currentCalendar).clone() as Calendar
        newCalendar.set(Calendar.DAY_OF_MONTH, day)
        onDateSelected(newCalendar)
    }

    private fun currentWeekCalendar(
        currentCalendar: MutableState<Calendar>
    ): Calendar {
        return currentCalendar.value
    }
}
