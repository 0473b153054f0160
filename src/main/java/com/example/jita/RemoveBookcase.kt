/*
 * Deletes a captured bookcase from the shared list, then saves.
 */
package com.example.jita

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList

class RemoveBookcase(
    private val bookcases: SnapshotStateList<Bookcase>,
    private val bookcase: Bookcase,
    private val context: Context
) : Function0<Unit> { 
    override fun invoke() {
        // The match uses equals; if the bookcase is absent, the list is unchanged but still saved.
        bookcases.remove(bookcase)
        saveBookcasesToPrefs(context, bookcases)
    }
}
