/*
 * Builds two dropdown menu entries, for TXT and PDF export, inside a ColumnScope. Each click
 * passes its own launcher and the title state to saveAsTxt or saveAsPdf, then sets the shared
 * more-options flag to false.
 */
package com.example.jita

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Export menu items for Save as TXT and PDF.
 */
internal class ExportMenuItems(
    private val titleState: MutableState<String>,
    private val saveTxtLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val savePdfLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val showMoreOptionsState: MutableState<Boolean>
) {

    @Composable
    fun ColumnScope.Content() {
        // Remembered so the click lambda is rebuilt only when the title state object or the
        // launcher changes. The state object is passed rather than its value, so saveAsTxt gets
        // the title as it stands when tapped.
        val saveTxtOnClick = remember(titleState, saveTxtLauncher) {
            {
                saveAsTxt(saveTxtLauncher, titleState)
                showMoreOptionsState.value = false
            }
        }
        DropdownMenuItem(
            text = { Text("Save as TXT") },
            onClick = saveTxtOnClick,
            leadingIcon = { Icon(Icons.Default.Share, contentDescription = null) }
        )

        // This follows the same pattern as the TXT entry, keyed on the PDF launcher instead.
        val savePdfOnClick = remember(titleState, savePdfLauncher) {
            {
                saveAsPdf(savePdfLauncher, titleState)
                showMoreOptionsState.value = false
            }
        }
        DropdownMenuItem(
            text = { Text("Save as PDF") },
            onClick = savePdfOnClick,
            leadingIcon = { Icon(Icons.Default.Share, contentDescription = null) }
        )
    }
}
