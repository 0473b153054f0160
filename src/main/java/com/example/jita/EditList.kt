package com.example.jita

import com.example.jita.data.ListNameDao
import com.example.jita.data.ListNameEntity
import com.example.jita.data.TaskDao

/** Renames a task list: updates its name row (keeping the row id), then moves every task that
 *  used the original name over to [newName] so none are left orphaned.
 */
suspend fun editList(listNameDao: ListNameDao, originalEntity: ListNameEntity, newName: String, taskDao: TaskDao) {
    listNameDao.updateListName(originalEntity.copy(name = newName))
    // originalEntity still holds the old name because copy left it unchanged, so matching tasks
    // are found.
    taskDao.updateTasksListName(originalEntity.name, newName)
}
