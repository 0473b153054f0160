package com.example.jita.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * type holds a TimeLogEntry.LogType name.
 */
@Entity(tableName = "time_logs")
data class TimeLogEntryEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val taskId: Int,
    val type: String,
    val startTime: Long,
    val endTime: Long,
    val durationMillis: Long
)
