/*
 * Bundles the bookcase list, context and three selection states so a deletion can be called with
 * only a bookcase and a part; deletePart does all the work.
 */
package com.example.jita

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class DeletePartAction(
    private val bookcases: SnapshotStateList<Bookcase>,
    private val context: Context,
    private val selectedPart: MutableState<Part?>,
    private val selectedBookcase: MutableState<Bookcase?>,
    private val currentPart: MutableState<String>
) : Function2<Bookcase, Part, Unit> { 
    override fun invoke(selectedBookcase: Bookcase, part: Part) {
        deletePart(
            bookcases,
            context,
            selectedPart,
            this.selectedBookcase,
            currentPart,
            selectedBookcase,
            part
        )
    }
}
