/*
 * Lays out a task's attachments as a column with an optional horizontally scrolling image row and
 * an optional list of file cards. Each section appears only when its path list is non-empty.
 * Images are drawn by TaskItemContent using their index. Each file becomes a card that opens the
 * file when tapped and holds a TaskCardFileRow. The context, the download launcher and the shared
 * download-source state pass unchanged to these children, so they all use one launcher and one
 * source value.
 */
package com.example.jita

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Expanded attachments section of a task card: a row of images and a list of clickable file cards.
 */
internal class TaskCardAttachmentsContent(
    private val task: Task,
    private val context: Context,
    private val downloadLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val currentDownloadSource: MutableState<String>
) {
    /**
     * This is an extension on AnimatedVisibilityScope, so it can only be called inside an
     * AnimatedVisibility content block. The scope is not otherwise used here.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Images section
            if (task.imagePaths.isNotEmpty()) {
                Text(
                    text = "Images:",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Items are counted by position rather than keyed by path, so the whole list
                    // goes to each child along with its index. With three images, indices 0 to 2
                    // each render one entry.
                    items(task.imagePaths.size) { index ->
                        TaskItemContent(
                            items = task.imagePaths,
                            index = index,
                            context = context,
                            downloadLauncher = downloadLauncher,
                            currentDownloadSource = currentDownloadSource
                        )
                    }
                }
            }
            
            // Files section
            if (task.filePaths.isNotEmpty()) {
                Text(
                    text = "Files:",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // A plain forEach inside a Column composes every file card at once, unlike the
                    // lazy image row above.
                    task.filePaths.forEach { filePath ->
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { openFile(context, filePath) },
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.surfaceVariant
                            )
                        ) {
                            TaskCardFileRow(
                                path = filePath,
                                downloadLauncher = downloadLauncher,
                                currentDownloadSource = currentDownloadSource
                            )
                        }
                    }
                }
            }
        }
    }
}
