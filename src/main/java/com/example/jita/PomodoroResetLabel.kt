/*
 * Draws the Reset text for a row slot in the primary color when a task is selected and in
 * onBackground otherwise. The RowScope receiver is unused.
 */
package com.example.jita

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class PomodoroResetLabel(
    private val hasSelectedTask: Boolean,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        receiver: RowScope,
    ) {
        Text(
            "Reset",
            color = if (hasSelectedTask) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
        )
    }
}
