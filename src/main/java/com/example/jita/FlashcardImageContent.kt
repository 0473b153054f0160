/*
 * Shows a flashcard's image at full width and 160 dp tall with rounded corners, and Coil loads it
 * asynchronously.
 */
package com.example.jita

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

// Absolute paths are local files; anything else is treated as a content/URI string.
@Composable
internal fun AnimatedVisibilityScope.FlashcardImageContent(
	flashcard: FlashcardItem,
) {
	// FillWidth scales the image to the full width and keeps its aspect ratio, so the rounded clip
	// crops any height beyond 160 dp.
	coil.compose.AsyncImage(
		model = if (flashcard.imageUri.startsWith("/")) {
			java.io.File(flashcard.imageUri)
		} else {
			android.net.Uri.parse(flashcard.imageUri)
		},
		contentDescription = null,
		modifier = Modifier
			.fillMaxWidth()
			.height(160.dp)
			.padding(top = 8.dp)
			.clip(RoundedCornerShape(8.dp)),
		contentScale = ContentScale.FillWidth
	)
}
