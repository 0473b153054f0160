/*
 * Provides the content for lazy-list items. The LazyItemScope extension shows the image URL at
 * items[index] as a 120dp rounded, cropped thumbnail loaded by Coil. Tapping the image runs
 * OpenImageAction, and an overlaid download button runs DownloadSourceAction, both built from that
 * URL and the caller's launcher and state. The class with the same name is a callable object
 * matching the lazy item-content signature. For each index it renders TaskSelectionItem and adds
 * or removes that task in the shared tempSelectedTasks list.
 */
package com.example.jita

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
internal fun LazyItemScope.TaskItemContent(
    index: Int,
    items: List<String>,
    context: Context,
    downloadLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    currentDownloadSource: MutableState<String>
) {
    // index must lie within items. An out-of-range value throws IndexOutOfBoundsException before
    // anything is drawn.
    val url = items[index]
    // TopEnd alignment lays the download button over the thumbnail's top-right corner instead of
    // beside it.
    Box(contentAlignment = Alignment.TopEnd) {
        // Crossfade fades the image in once loading finishes, rather than swapping it in abruptly.
        val request = ImageRequest.Builder(context)
            .data(url)
            .crossfade(true)
            .build()

        AsyncImage(
            model = request,
            contentDescription = "Attached Image",
            modifier = Modifier
                .size(120.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = OpenImageAction(context, url)),
            contentScale = ContentScale.Crop
        )

        IconButton(
            onClick = DownloadSourceAction(url, downloadLauncher, currentDownloadSource),
            modifier = Modifier.size(32.dp)
        ) {
            Icon(
                imageVector = Icons.Filled.Download,
                contentDescription = "Download Attachment",
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/**
 * Because it implements the composable function type, an instance can be passed wherever a
 * (LazyItemScope, Int) item lambda is expected. It holds the task list and the shared selection
 * list between calls.
 */
class TaskItemContent(
    private val items: List<Task>,
    private val tempSelectedTasks: SnapshotStateList<Task>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val task = items[index]
        // Membership uses Task equality. Reading the snapshot list here makes the item recompose
        // when the selection changes.
        val isSelected = task in tempSelectedTasks
        // Toggle callback is rebuilt only when the selection state or the task changes
        val onToggle = remember(isSelected, task) {
            {
                // The lambda captures isSelected as it was when it was built. For example, tapping
                // an unselected task adds it; the list change flips isSelected, and the rebuilt
                // lambda removes it on the next tap.
                if (isSelected) tempSelectedTasks.remove(task)
                else tempSelectedTasks.add(task)
                // remove and add return Boolean, so the explicit Unit makes the callback a () ->
                // Unit.
                Unit
            }
        }
        TaskSelectionItem(task = task, isSelected = isSelected, onToggle = onToggle)
    }
}
