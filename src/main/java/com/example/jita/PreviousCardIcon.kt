/*
 * Draws the back arrow and reads the shared card index, so its tint updates as the user moves
 * between cards.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class PreviousCardIcon(
    private val currentCardIndex: MutableState<Int>
) { 
    // Dimmed when there is no previous card to go to
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Previous card",
            tint = if (currentCardIndex.value > 0)
                MaterialTheme.colorScheme.primary
            else
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        )
    }
}
