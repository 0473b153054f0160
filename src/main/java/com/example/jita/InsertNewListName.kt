/*
 * Wraps a bare list name in a new entity and inserts it through the given DAO.
 */
package com.example.jita

import com.example.jita.data.ListNameDao
import com.example.jita.data.ListNameEntity

internal suspend inline fun insertNewListName(listNameDao: ListNameDao, name: String) {
    listNameDao.insertListName(
        ListNameEntity(name = name)
    )
}
