/*
 * Draws a 36 dp play/pause icon whose image and accessibility description both follow
 * timerRunning. It shows Pause with "Pause Timer" while running and PlayArrow with "Start Timer"
 * when stopped.
 */
package com.example.jita

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class PomodoroTimerIcon(
    private val timerRunning: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            if (timerRunning) Icons.Filled.Pause else Icons.Filled.PlayArrow,
            contentDescription = if (timerRunning) "Pause Timer" else "Start Timer",
            modifier = Modifier.size(36.dp)
        )
    }
}
