/*
 * Callable that stores its one task as the shared selected task when invoked.
 */
package com.example.jita

import androidx.compose.runtime.MutableState

class PomodoroScreenSelectTask(  // for selecting a task
    private val task: Task,
    private val selectedTask: MutableState<Task?>
) : () -> Unit {
    override fun invoke() {
        selectedTask.value = task
    }
}
