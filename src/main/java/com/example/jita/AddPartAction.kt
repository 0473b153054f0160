/*
 * Bundles the bookcase list and context so a part can be added with one three-argument call.
 */
package com.example.jita

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList

class AddPartAction(
    private val bookcases: SnapshotStateList<Bookcase>,
    private val context: Context
) : Function3<Bookcase, Part, AddPosition, Unit> { 
    override fun invoke(
        selectedBookcase: Bookcase,
        part: Part,
        position: AddPosition
    ) {
        addPartToBookcase(bookcases, context, selectedBookcase, part, position)
        // Saving comes after the insert, so the stored list includes the new part.
        saveBookcasesToPrefs(context, bookcases)
    }
}
