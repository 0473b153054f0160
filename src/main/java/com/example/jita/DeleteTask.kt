package com.example.jita

import androidx.compose.runtime.State
import com.example.jita.data.TaskDao
import com.example.jita.data.TaskEntity

/** Deletes a task from the local database, looking up its stored entity by id among the tasks
 *  currently loaded; does nothing if no entity with that id is found.
 */
suspend fun deleteTask(allTasksFromDb: State<List<TaskEntity>>, task: Task, taskDao: TaskDao) {
    // Only tasks in the loaded snapshot can be deleted; an unknown id returns without touching the
    // database.
    val entity = allTasksFromDb.value.firstOrNull { it.id == task.id } ?: return
    taskDao.deleteTask(entity)
}
