/*
 * Draws the forward arrow and reads the shared card index, so its tint updates when the index
 * changes.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class NextCardIcon(
    private val flashcards: List<FlashcardItem>,
    private val currentCardIndex: MutableState<Int>
) { 
    // Dimmed when the last card is shown
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.ArrowForward,
            contentDescription = "Next card",
            tint = if (currentCardIndex.value < flashcards.size - 1)
                MaterialTheme.colorScheme.primary
            else
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        )
    }
}
