package com.example.jita

import com.example.jita.data.TaskDao

/** Inserts a [Task] into the local database, converted to its entity form. */
suspend fun addTask(taskDao: TaskDao, task: Task) {
    // Callers pass the UI-layer Task; the entity form is built here.
    taskDao.insertTask(task.toTaskEntity())
}
