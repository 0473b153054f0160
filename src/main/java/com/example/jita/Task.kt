package com.example.jita

import com.example.jita.data.TaskEntity
import java.util.Calendar

data class Task(
    val id: Int = 0,
    val name: String,
    val description: String = "",
    val dueDate: Calendar,
    val priority: TaskPriority = TaskPriority.MEDIUM,
    val list: String? = null,
    val isTracking: Boolean = false,
    val trackedTimeMillis: Long = 0L,
    val trackingStartTime: Long = 0L,
    val completed: Boolean = false,
    val imagePaths: List<String> = emptyList(),
    val filePaths: List<String> = emptyList(),
    val subtasks: List<String> = emptyList(),
    val completedSubtasks: List<Int> = emptyList()
)

fun Task.toTaskEntity(): TaskEntity = TaskEntity(
    id = id,
    name = name,
    description = description,
    dueDate = dueDate.timeInMillis,
    priority = priority.name,
    list = list,
    trackedTimeMillis = trackedTimeMillis,
    isTracking = isTracking,
    trackingStartTime = trackingStartTime,
    completed = completed,
    imagePaths = imagePaths,
    filePaths = filePaths,
    subtasks = subtasks,
    completedSubtasks = completedSubtasks
)
