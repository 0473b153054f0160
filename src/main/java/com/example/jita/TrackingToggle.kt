/*
 * Starts or stops time tracking for one task. Starting stamps the current time on a copy; stopping
 * computes the elapsed time, writes a timer log entry on the IO dispatcher in the background, and
 * adds the elapsed time to the task's total. Either way the new copy goes to the update callback.
 */
package com.example.jita

import android.util.Log
import com.example.jita.data.TimeLogDao
import com.example.jita.data.TimeLogEntry
import com.example.jita.data.TimeLogMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TrackingToggle(
    private val task: Task,
    private val scope: CoroutineScope,
    private val onUpdateTask: (Task) -> Unit,
    private val timeLogDao: TimeLogDao,
) : (Boolean) -> Unit {
    override fun invoke(isTracking: Boolean) {
        Log.d("MainScreen", "Tracking toggled for task: ${task.name}, isTracking: $isTracking")
        val currentTime = System.currentTimeMillis()
        val started =
            if (isTracking) {
                task.copy(isTracking = true, trackingStartTime = currentTime)
            } else {
                // For example, a start of 1000 and a stop at 61000 give 60000 ms, used both for
                // the log row and for the total.
                val elapsed = currentTime - task.trackingStartTime
                // The insert is launched without waiting, so the task update below can run before
                // the row is written.
                scope.launch(Dispatchers.IO) {
                    timeLogDao.insertTimeLog(
                        TimeLogMapper.toEntity(
                            TimeLogEntry(
                                taskId = task.id,
                                type = TimeLogEntry.LogType.TASK_TIMER,
                                startTime = task.trackingStartTime,
                                endTime = currentTime,
                                durationMillis = elapsed,
                            ),
                        ),
                    )
                }
                task.copy(
                    isTracking = false,
                    trackedTimeMillis = task.trackedTimeMillis + elapsed,
                )
            }
        Log.d(
            "MainScreen",
            "Updated task: ${started.name}, isTracking: ${started.isTracking}, trackedTime: ${started.trackedTimeMillis}",
        )
        onUpdateTask(started)
    }
}
