/*
 * Shows the note's image attachments in an ImageSlider and wires its callbacks. Deleting removes
 * the image from the shared list, then its file on disk. Downloading passes the image and the
 * chosen destination to downloadImageToCustomLocation.
 */
package com.example.jita

import android.content.Context
import android.util.Log
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.io.File

class NoteEditorImageAttachmentsContent(
    private val context: Context,
    private val imageAttachments: MutableState<List<ImageAttachment>>
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier.padding(vertical = 2.dp)
        ) {
            // With no images the slider is skipped entirely, leaving only an empty padded Column.
            if (imageAttachments.value.isNotEmpty()) {
                ImageSlider(
                    images = imageAttachments.value,
                    onDeleteImage = { image ->
                        imageAttachments.value = imageAttachments.value.filter { it.id != image.id }
                        try {
                            // The list is filtered by id before the file is touched, so every
                            // entry with that id leaves the UI even if removing the file fails.
                            File(image.filePath).delete()
                        } catch (e: Exception) {
                            Log.e("NoteEditor", "Error deleting image: ${e.message}")
                        }
                    },
                    onDownloadImage = { image, uri ->
                        downloadImageToCustomLocation(context, image, uri)
                    }
                )
            }
        }
    }
}
