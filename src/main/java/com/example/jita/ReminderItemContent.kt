/*
 * Builds the list content for the reminder at a given index and passes a ReminderCard two
 * callbacks along with the task list. The delete callback removes nothing here: it stores the
 * reminder in shared state and raises a flag so the owner can show a confirmation dialog. The edit
 * callback navigates to the editor route built from the reminder's id.
 */
package com.example.jita

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.example.jita.model.Reminder
import com.example.jita.Task

class ReminderItemContent(
    private val items: List<Reminder>,
    private val navController: NavHostController,
    private val tasks: List<Task>,
    private val reminderToDeleteDelegate: MutableState<Reminder?>,
    private val showDeleteDialogDelegate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val reminder = items[index]
        // Keying remember on the reminder keeps the same callback across recompositions until the
        // item at this index changes.
        val onDelete = remember(reminder) {
            { requestDelete(reminderToDeleteDelegate, reminder, showDeleteDialogDelegate) }
        }
        val onEdit = remember(navController, reminder) {
            { openEditor(navController, reminder) }
        }
        ReminderCard(reminder, onDelete, onEdit, tasks)
    }

    private fun requestDelete(
        reminderToDelete: MutableState<Reminder?>,
        reminder: Reminder,
        showDeleteDialog: MutableState<Boolean>
    ) {
        // The target is stored before the flag is raised, so a dialog shown because of the flag
        // finds it already set.
        reminderToDelete.value = reminder
        showDeleteDialog.value = true
    }

    private fun openEditor(
        navController: NavHostController,
        reminder: Reminder
    ) {
        navController.navigate(AppDestinations.createReminderEditorRoute(reminder.id))
    }
}
