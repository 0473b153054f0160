/*
 * Renders each attachment in the list state as a FileAttachmentItem in a top-aligned column.
 * Removing an item first replaces the state with a filtered copy, so the list recomposes without
 * it, and then deletes its backing file. Downloading passes the URI the item supplies to
 * downloadAttachmentToCustomLocation.
 */
package com.example.jita

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.io.File

@Composable
fun FileAttachmentsSection(
    fileAttachments: MutableState<List<FileAttachment>>,
    context: Context
) {

    Column(
        modifier = Modifier.padding(vertical = 2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Entries are matched by id, so removing one also drops any other entry that has the same
        // id.
        fileAttachments.value.forEach { attachment ->
            FileAttachmentItem(
                attachment = attachment,
                onRemove = {
                    fileAttachments.value =
                        fileAttachments.value.filter { it.id != attachment.id }
                    // Delete the file from storage
                    try {
                        // File.delete reports failure by returning false, which is ignored here,
                        // so the catch sees only thrown errors such as a SecurityException; the
                        // entry is already gone from the list either way.
                        val file = File(attachment.filePath)
                        file.delete()
                    } catch (e: Exception) {
                        Log.e("NoteEditor", "Error deleting file: ${e.message}")
                    }
                },
                onDownload = { customUri ->
                    downloadAttachmentToCustomLocation(context, attachment, customUri)
                }
            )
        }
    }
}
