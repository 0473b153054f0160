package com.example.jita

import com.example.jita.data.ListNameDao
import com.example.jita.data.ListNameEntity
import com.example.jita.data.TaskDao

/** Deletes a task list's name row by its text, then deletes every task that belongs to that list
 *  name so none are left orphaned.
 */
suspend fun deleteList(listNameDao: ListNameDao, entityToDelete: ListNameEntity, taskDao: TaskDao) {
    listNameDao.deleteListNameByName(entityToDelete.name)
    // Tasks are matched by the same name text used above, so both deletes target one list.
    taskDao.deleteTasksByListName(entityToDelete.name)
}
