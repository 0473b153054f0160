/*
 * Renders one lettered answer choice of a multiple-choice question, showing the card's front text
 * and, once the shared submitted flag is true, a green check on the correct option or a red cross
 * on a wrongly chosen one. The submitted flag is a MutableState owned by the caller, so every row
 * that reads it recomposes together when it flips, while the row itself never writes it. The row's
 * index, its selection and the correct index are plain values fixed when the row is built, so a
 * change in selection needs a new row instance.
 */
package com.example.jita

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class MultipleChoiceOptionRow(
    private val index: Int,
    private val option: FlashcardItem,
    private val correctAnswerIndex: Int,
    private val isSelected: Boolean,
    private val answerSubmitted: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The letter comes from the zero-based index added to 'A': index 0 gives "A." and
            // index 2 gives "C.".
            Text(
                text = "${('A' + index)}.",
                modifier = Modifier.padding(end = 8.dp),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )

            // Weight 1 gives the option text all remaining width, so the result icon stays pinned
            // at the row's end.
            Text(
                text = option.front,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge
            )

            if (answerSubmitted.value) {
                // The correct-index branch is checked first, so a correctly selected row shows
                // only the check, and unselected wrong rows fall through both branches and show no
                // icon.
                when {
                    index == correctAnswerIndex -> {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = "Correct",
                            modifier = Modifier.size(24.dp),
                            tint = Color(0xFF079807)
                        )
                    }

                    isSelected -> {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Incorrect",
                            modifier = Modifier.size(24.dp),
                            tint = Color(0xFFD32F2F)
                        )
                    }
                }
            }
        }
    }
}
