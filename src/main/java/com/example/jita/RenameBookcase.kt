/*
 * Renames a captured bookcase by replacing it in the shared list with a renamed copy, then saves.
 */
package com.example.jita

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList

class RenameBookcase(
    private val bookcases: SnapshotStateList<Bookcase>,
    private val bookcase: Bookcase,
    private val context: Context
) : Function1<String, Unit> { 
    override fun invoke(newName: String) {
        val index = bookcases.indexOf(bookcase)
        // A bookcase no longer in the list is ignored, and nothing is saved.
        if (index >= 0) {
            bookcases[index] = bookcase.copy(name = newName)
            saveBookcasesToPrefs(context, bookcases)
        }
    }
}
