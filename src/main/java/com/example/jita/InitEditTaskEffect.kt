/*
 * Once, on first composition, fills the new-task image and file path states from the task being
 * edited, then logs how many of each it loaded.
 */
package com.example.jita

import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

// Initialize editing state if in edit mode
@Composable
internal fun InitEditTaskEffect(
    taskToEdit: MutableState<Task?>,
    newTaskImagePaths: MutableState<List<String>>,
    newTaskFilePaths: MutableState<List<String>>
) {
    // Keyed on Unit, so later changes to taskToEdit don't copy the paths again.
    LaunchedEffect(Unit) {
        // taskToEdit must already be non-null here, or !! throws.
        newTaskImagePaths.value = taskToEdit.value!!.imagePaths
        newTaskFilePaths.value = taskToEdit.value!!.filePaths
        Log.d("EditTask", "Initializing with images: ${newTaskImagePaths.value.size}, files: ${newTaskFilePaths.value.size}")
    }
}
