/*
 * Shows a pause icon while isPlaying is true and a play icon otherwise, tinted with the theme's
 * primary color.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class PlayPreviewIcon(private val isPlaying: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // The icon and its accessibility description both read the same state, so they switch
        // together when it changes.
        Icon(
            imageVector = if (isPlaying.value) Icons.Default.Pause else Icons.Default.PlayArrow,
            contentDescription = if (isPlaying.value) "Stop Preview" else "Play Preview",
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}
