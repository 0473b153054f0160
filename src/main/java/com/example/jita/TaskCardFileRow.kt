/*
 * Renders one file attachment as a row with a file icon, the name taken from the path's last
 * segment, and a download button. Tapping the button builds a create-document intent titled with
 * that name and typed by getMimeType, then launches it through the caller's launcher. It also
 * writes the full path into currentDownloadSource. The caller owns both the launcher and that
 * state, so the row only starts the save and never handles the result.
 */
package com.example.jita

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.TaskCardFileRow(
    path: String,
    downloadLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    currentDownloadSource: MutableState<String>
) {
    Row(
        modifier = Modifier
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Filled.Description,
            contentDescription = "File Attachment",
            Modifier
                .size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(8.dp))
        // Only the text after the last slash is shown. For example, "tasks/7/report.pdf" becomes
        // "report.pdf", and a path with no slash stays whole.
        val filename = path.substringAfterLast('/')

        // Weight 1f gives the name all the width left between the icon and the button. A long name
        // is cut to one line with an ellipsis, so the button is never pushed out of the row.
        Text(
            filename,
            Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The name and MIME type are worked out again at tap time, from the same path the row was
        // built with.
        IconButton(
            onClick = {
                val filename = path.substringAfterLast('/')
                val mimeType = getMimeType(filename)
                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = mimeType
                intent.putExtra(Intent.EXTRA_TITLE, filename)
                downloadLauncher.launch(intent)
                currentDownloadSource.value = path
            }
        ) {
            Icon(
                imageVector = Icons.Filled.Download,
                contentDescription = "Download Attachment",
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}
