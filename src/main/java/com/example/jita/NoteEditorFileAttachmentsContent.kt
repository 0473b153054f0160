/*
 * Renders a collapsible "Attachments" panel. Tapping the header row flips a remembered expanded
 * flag. That flag turns the arrow icon and drives an animated reveal of FileAttachmentsSection.
 * The attachment list arrives as a MutableState from outside, and the section below gets that same
 * state object, so any change it makes lands in the caller's list.
 */
package com.example.jita

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import com.example.jita.ui.theme.collapsibleBlue

/**
 * Holds no UI state of its own; the list state and the Context are simply forwarded to
 * FileAttachmentsSection when it is shown.
 */
class NoteEditorFileAttachmentsContent(
    private val fileAttachments: MutableState<List<FileAttachment>>,
    private val context: Context
) {
    /**
     * As an operator invoke, an instance is called like a composable function, for example
     * content(scope).
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The expanded flag is remembered inside this Column, so the panel starts collapsed each
        // time it enters composition and stays as set across recompositions.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp)
        ) {
            // Collapsible header for file attachments
            var isFileExpanded by remember { mutableStateOf(false) }
            // The whole row is the click target. Because padding comes after clickable, the 4dp
            // vertical band is part of the touch area too.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { isFileExpanded = !isFileExpanded }
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Attachments",
                    color = collapsibleBlue, // Use the blue color
                    style = MaterialTheme.typography.bodyMedium
                )
                // One up-arrow serves both states: it is turned 180 degrees while collapsed so it
                // points down, and 0 degrees when expanded. The contentDescription names the
                // action a tap would perform.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowUp,
                    contentDescription = if (isFileExpanded) "Collapse" else "Expand",
                    modifier = Modifier
                        .rotate(if (isFileExpanded) 0f else 180f)
                        .size(20.dp),
                    tint = collapsibleBlue // Use the blue color
                )
            }

            // File attachments content
            AnimatedVisibility(
                visible = isFileExpanded,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // This is composed only while the panel is expanded or animating out, so
                // collapsing removes it from composition once the exit animation ends.
                FileAttachmentsSection(fileAttachments, context)
            }
        }
    }
}
