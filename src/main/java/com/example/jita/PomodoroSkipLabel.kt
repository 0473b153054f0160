/*
 * Draws the Skip text for a row slot, in the primary color only while a task is selected and the
 * timer is stopped. Every other combination uses onBackground.
 */
package com.example.jita

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class PomodoroSkipLabel(
    private val hasSelectedTask: Boolean,
    private val timerRunning: Boolean,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        receiver: RowScope,
    ) {
        Text(
            "Skip",
            color = if (hasSelectedTask && !timerRunning) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
        )
    }
}
