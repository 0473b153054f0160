/*
 * Wraps an update callback and passes each updated task straight through.
 */
package com.example.jita

internal class TaskUpdateForwarder(
    private val onUpdateTask: (Task) -> Unit,
) : (Task) -> Unit {
    override fun invoke(updatedTask: Task) {
        onUpdateTask(updatedTask)
    }
}
