/*
 * Renders each (flashcard, bookcase, part) triple as a flag-tinted, clickable card in a lazy list
 * and hands the card body to CalendarFlashcardContent. Items get no keys and a null content type,
 * so the list tells them apart only by position.
 */
package com.example.jita

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal fun LazyListScope.calendarFlashcardItems(
	entries: List<Triple<FlashcardItem, Bookcase, Part>>,
	onFlashcardClick: (FlashcardItem, Bookcase, Part?) -> Unit,
	speakText: (String, String) -> Unit,
	onDeleteFlashcard: (Bookcase, Part, Int) -> Unit,
	context: Context,
	onEditFlashcard: (Bookcase, Part, FlashcardItem, Int) -> Unit,
) {
	// With a null key lambda, calendarItemKey returns null, so the list falls back to index-based
	// identity, and CalendarItemsDefaultContentType gives every item the same null content type.
	items(
		count = entries.size,
		key = calendarItemKey(null, entries),
		contentType = calendarItemContentType(CalendarItemsDefaultContentType, entries),
	) { index ->
		val (flashcard, bookcase, part) = entries[index]
		// Expansion state is remembered inside the item and passed down as a MutableState, so
		// CalendarFlashcardContent can read and flip it.
		val isExpanded = remember { mutableStateOf(false) }
		// Card tint follows the flashcard's flag; unflagged cards stay light gray
		val backgroundColor = when (flashcard.flagStatus) {
			FlagStatus.GREEN -> Color.Green.copy(alpha = 0.1f)
			FlagStatus.YELLOW -> Color.Yellow.copy(alpha = 0.1f)
			FlagStatus.GRAY -> Color.LightGray.copy(alpha = 0.3f)
			// A missing flag status is styled the same as GRAY.
			null -> Color.LightGray.copy(alpha = 0.3f)
		}
		// Tapping the card reports the entry's own bookcase and part; the part is never null here,
		// although the callback accepts null.
		Card(
			modifier = Modifier
				.fillMaxWidth()
				.clickable { onFlashcardClick(flashcard, bookcase, part) },
			elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
			colors = CardDefaults.cardColors(
				containerColor = backgroundColor,
				contentColor = MaterialTheme.colorScheme.onSurface,
			),
		) {
			CalendarFlashcardContent(
				bookcase,
				part,
				flashcard,
				speakText,
				onDeleteFlashcard,
				context,
				onEditFlashcard,
				isExpanded,
			)
		}
	}
}
