/*
 * Applies a completion change to one task; unchecking only forwards the updated copy, while
 * checking also triggers the popup and a toast.
 */
package com.example.jita

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class CompletionToggle(
    private val task: Task,
    private val onUpdateTask: (Task) -> Unit,
    private val context: Context,
    private val completedTaskName: MutableState<String>,
    private val showTaskCompletionPopup: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(isCompleted: Boolean) {
        onUpdateTask(task.copy(completed = isCompleted))
        if (!isCompleted) {
            return
        }
        // Both shared states are written only on completion, so unchecking leaves the last popup
        // name as it was.
        completedTaskName.value = task.name
        showTaskCompletionPopup.value = true
        Toast.makeText(context, "Nice Job!", Toast.LENGTH_SHORT).show()
    }
}
