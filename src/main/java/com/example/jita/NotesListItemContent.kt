/*
 * Draws one entry of a list of flagged pairs as a clickable row, where the Boolean decides whether
 * the Any is cast to FolderEntity or NoteEntity. The row's click handler, NotesItemClick, gets the
 * shared MutableState holders for folder path, current folder, dialog visibility, query and
 * results, so a tap can change navigation and search state held by the caller. invoke takes the
 * list scope and an index into items.
 */
package com.example.jita

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Note
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.example.jita.data.FolderEntity
import com.example.jita.data.NoteEntity

// One row of the search results list: a folder or a note, clickable to open it.
internal class NotesListItemContent(
    private val items: List<Pair<Boolean, Any>>,
    private val folderPath: MutableState<List<Pair<Int, String>>>,
    private val currentFolderId: MutableState<Int?>,
    private val currentFolderName: MutableState<String>,
    private val searchQuery: MutableState<String>,
    private val navController: NavHostController,
    private val showSearchDialog: MutableState<Boolean>,
    private val searchResults: MutableState<List<Pair<Boolean, Any>>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items; destructuring splits each pair into its kind flag and the
        // raw entity.
        val (isFolder, item) = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = NotesItemClick(
                        isFolder, items[index], navController, folderPath, currentFolderId, currentFolderName, showSearchDialog, searchQuery, searchResults
                    )
                )
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isFolder) {
                // The flag and the entity's type must agree, or this cast throws
                // ClassCastException.
                val folder = (item as FolderEntity).toFolder()
                val folderColor = if (folder.color != null) {
                    // parseColor takes strings such as "#FF0000"; any parse failure falls back to
                    // the theme's primary colour, so a malformed stored colour still draws the
                    // row.
                    try {
                        Color(android.graphics.Color.parseColor(folder.color))
                    } catch (_: Exception) {
                        MaterialTheme.colorScheme.primary
                    }
                } else {
                    MaterialTheme.colorScheme.primary
                }
                Icon(Icons.Default.Folder, contentDescription = null, modifier = Modifier.size(24.dp), tint = folderColor)
            } else {
                Icon(Icons.Default.Note, contentDescription = null, modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary)
            }
            Spacer(modifier = Modifier.width(12.dp))
            if (isFolder) {
                // The folder converted in the icon branch is scoped to that block, so the entity
                // is converted again here.
                Text((item as FolderEntity).toFolder().name, style = MaterialTheme.typography.bodyLarge)
            } else {
                val note = (item as NoteEntity).toNote()
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(note.title, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Bold)
                    // Content is cut to one line with an ellipsis, so long notes keep the row one
                    // line tall under the title.
                    Text(note.content, style = MaterialTheme.typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
        // The position is looked up by equality in searchResults, not items, and the gap is
        // skipped only for its last entry: with 3 results, position 2 gives 2 < 2, so no spacer.
        // An item not found gives -1 and gets a gap whenever results are non-empty.
        if (searchResults.value.indexOf(items[index]) < searchResults.value.size - 1) {
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}
