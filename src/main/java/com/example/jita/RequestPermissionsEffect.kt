/*
 * On first composition, calls checkAndRequestPermissions once with the given launcher.
 */
package com.example.jita

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

// Request necessary permissions on first composition
@Composable
internal fun RequestPermissionsEffect(
    requestPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    // The Unit key keeps recomposition from asking again.
    LaunchedEffect(Unit) {
        checkAndRequestPermissions(requestPermissionLauncher)
    }
}
