/*
 * Builds a create-document request named after the last segment of a path and launches it. The
 * path is recorded in shared state before the launch.
 */
package com.example.jita

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

internal class DownloadSourceAction(
    private val path: String,
    private val downloadLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val currentDownloadSource: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // For "dir/img.png" this yields "img.png", which becomes the suggested title; a path with
        // no slash is used whole.
        val fileName = path.substringAfterLast('/')
        val mimeType = getMimeType(fileName)

        currentDownloadSource.value = path

        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = mimeType
            putExtra(Intent.EXTRA_TITLE, fileName)
        }
        downloadLauncher.launch(intent)
    }
}
