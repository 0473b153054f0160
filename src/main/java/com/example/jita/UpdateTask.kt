package com.example.jita

import com.example.jita.data.TaskDao

/** Rewrites a task's stored row from its UI-layer form, converted to its entity form. */
suspend fun updateTask(taskDao: TaskDao, task: Task) {
    // The conversion happens here, so callers pass the UI-layer Task directly.
    taskDao.updateTask(task.toTaskEntity())
}
