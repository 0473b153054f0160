/*
 * Shows a Pause icon while the shared state is true and PlayArrow otherwise, tinted with the
 * theme's primary color.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PlayPauseIcon(
    private val isPlaying: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Icon(
            if (isPlaying.value) Icons.Default.Pause else Icons.Default.PlayArrow,
            if (isPlaying.value) "Pause" else "Play",
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
