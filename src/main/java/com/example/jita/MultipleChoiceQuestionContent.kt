/*
 * Shows the prompt for the flashcard at the shared current question index: an optional image above
 * the card's back text, which is spoken through the supplied callback when tapped. The index lives
 * in a MutableState owned by the caller, so advancing it recomposes this column with the next
 * card. When the index reaches or passes the list size, nothing is drawn inside the padded column
 * instead of indexing out of range.
 */
package com.example.jita

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

class MultipleChoiceQuestionContent(
    private val flashcards: List<FlashcardItem>,
    private val currentQuestionIndex: MutableState<Int>,
    private val speakText: (String) -> Unit,
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the upper bound is checked, so callers must keep the index non-negative.
            if (currentQuestionIndex.value < flashcards.size) {
                val currentCard = flashcards[currentQuestionIndex.value]

                // Show the image if available
                if (!currentCard.imageUri.isNullOrEmpty()) {
                    // Coil loads the URI asynchronously and scales the image to fit inside a
                    // full-width box 120 dp tall.
                    AsyncImage(
                        model = currentCard.imageUri,
                        contentDescription = "Question image",
                        modifier = Modifier
                            .height(120.dp)
                            .padding(bottom = 16.dp)
                            .fillMaxWidth(),
                        contentScale = ContentScale.Fit
                    )
                }

                // The card's back side serves as the question while the option rows show fronts,
                // and tapping hands this same back text to speakText.
                Text(
                    text = currentCard.back,
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .clickable {
                            speakText(currentCard.back)
                        },
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
            }
        }
    }
}
