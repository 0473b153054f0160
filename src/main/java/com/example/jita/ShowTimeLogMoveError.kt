/*
 * Shows a short toast with the exception's localized message after moving time logs fails.
 */
package com.example.jita

import android.content.Context
import android.widget.Toast

internal fun showTimeLogMoveError(context: Context, e: Exception) {
    Toast.makeText(
        context,
        "Error moving time logs: ${e.localizedMessage}",
        Toast.LENGTH_SHORT
    ).show()
}
