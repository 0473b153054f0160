package com.example.jita.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null parentId marks a top-level folder.
 */
@Entity(tableName = "folders")
data class FolderEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val name: String,
    val parentId: Int? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val color: String? = null
)
