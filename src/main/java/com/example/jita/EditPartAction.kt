/*
 * Bundles the bookcase list, context and selection states so an edit can be called with a
 * bookcase, the old part and its replacement; editPart does all the work.
 */
package com.example.jita

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class EditPartAction(
    private val bookcases: SnapshotStateList<Bookcase>,
    private val context: Context,
    private val selectedPart: MutableState<Part?>,
    private val selectedBookcase: MutableState<Bookcase?>,
    private val lastEditedPartId: MutableState<Int?>
) : Function3<Bookcase, Part, Part, Unit> { 
    override fun invoke(
        selectedBookcase: Bookcase,
        oldPart: Part,
        newPart: Part
    ) {
        editPart(
            bookcases,
            context,
            selectedPart,
            this.selectedBookcase,
            lastEditedPartId,
            selectedBookcase,
            oldPart,
            newPart
        )
    }
}
