package com.example.jita.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * styles, checkboxItems, voiceRecordings, fileAttachments and imageAttachments hold JSON arrays.
 */
@Entity(tableName = "notes")
data class NoteEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String,
    val content: String,
    val folderId: Int? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val color: String? = null,
    val isArchived: Boolean = false,
    val isPinned: Boolean = false,
    val isDeleted: Boolean = false,
    val styles: String? = null,
    val checkboxItems: String? = null,
    val voiceRecordings: String? = null,
    val fileAttachments: String? = null,
    val imageAttachments: String? = null
)
