/*
 * Stores a reminder, then schedules or updates its alarm, and then navigates back one screen.
 */
package com.example.jita

import androidx.navigation.NavHostController
import com.example.jita.alarm.AlarmScheduler
import com.example.jita.data.ReminderDao
import com.example.jita.model.Reminder
import com.example.jita.model.toEntity

suspend fun saveReminder(
    reminderDao: ReminderDao,
    reminderToSave: Reminder,
    isEditMode: Boolean,
    alarmScheduler: AlarmScheduler,
    navController: NavHostController,
) {
    val reminderId = reminderDao.insertReminder(reminderToSave.toEntity())
    // A new reminder takes the id returned by insertReminder, so its alarm uses the stored id. In
    // edit mode the reminder keeps the id it already has.
    val reminderWithId =
        if (isEditMode) {
            reminderToSave
        } else {
            reminderToSave.copy(id = reminderId.toInt())
        }

    if (isEditMode) {
        alarmScheduler.updateAlarm(reminderWithId)
    } else {
        alarmScheduler.scheduleAlarm(reminderWithId)
    }
    // This runs only after the alarm call returns.
    navController.navigateUp()
}
