/*
 * Shows a settings icon button inside a row that, when tapped, sets the shared dialog flag to
 * true; this button never sets it back to false, so the dialog's owner must do that.
 */
package com.example.jita

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun RowScope.PomodoroSettingsButton(showSettingsDialog: MutableState<Boolean>) {
    IconButton(onClick = { showSettingsDialog.value = true }) {
        Icon(Icons.Default.Settings, "Timer Settings")
    }
}
