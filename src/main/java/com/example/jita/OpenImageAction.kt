/*
 * A no-argument callback that calls openImageFile with its stored context and path.
 */
package com.example.jita

import android.content.Context

internal class OpenImageAction(
    private val context: Context,
    private val path: String,
) : () -> Unit {
    override fun invoke() {
        openImageFile(context, path)
    }
}
