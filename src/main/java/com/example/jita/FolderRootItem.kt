/*
 * Draws the fixed root row at the top of a folder picker. It is a full-width clickable row with a
 * folder icon, a label and a check button, followed by 8 dp of spacing. Both the row click and the
 * check button report null to the same callback, which the class comment ties to moving the item
 * out of any folder. The row carries no per-item data, so it needs no index or key.
 */
package com.example.jita

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.jita.data.FolderEntity

// Top entry of the folder picker; selecting it moves the item out of any folder.
internal class FolderRootItem(
    private val onFolderSelected: (FolderEntity?) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // Clickable is applied before padding, so the 16 dp horizontal and 12 dp vertical padding
        // are inside the tappable area.
        Row(
            modifier =
                Modifier.fillMaxWidth()
                    .clickable(onClick = { onFolderSelected(null) })
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 12.dp,
                        bottom = 12.dp,
                    ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Folder,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(
                modifier = Modifier.width(16.dp),
            )
            // weight(1f) lets the label take the width left after the icon and spacer, which
            // pushes the check button to the row's end.
            Text(
                text = "Root (No Folder)",
                modifier = Modifier.weight(1.0f),
                style = MaterialTheme.typography.bodyLarge,
            )
            // This gives the same null result as tapping the row, so either target selects the
            // root.
            IconButton(
                onClick = { onFolderSelected(null) },
                modifier = Modifier.size(24.dp),
            ) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                )
            }
        }
        // This spacer sits outside the Row, so the 8 dp gap separates the root entry from whatever
        // follows and is not clickable.
        Spacer(
            modifier = Modifier.height(8.dp),
        )
    }
}
