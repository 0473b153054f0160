/*
 * Flips a captured bookcase's expanded flag by swapping in a copy, then saves the list.
 */
package com.example.jita

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList

class ToggleBookcaseExpanded(
    private val bookcases: SnapshotStateList<Bookcase>,
    private val bookcase: Bookcase,
    private val context: Context
) : Function0<Unit> { 
    override fun invoke() {
        val index = bookcases.indexOf(bookcase)
        if (index >= 0) {
            // Replacing the element rather than changing it in place lets the snapshot list notify
            // observers; a missing bookcase is skipped.
            bookcases[index] = bookcase.copy(isExpanded = !bookcase.isExpanded)
            saveBookcasesToPrefs(context, bookcases)
        }
    }
}
