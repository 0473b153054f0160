package com.example.jita

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

// Content of one row of the bookcase list.
class BookcaseItemContent(
    private val items: List<Bookcase>,
    private val bookcases: SnapshotStateList<Bookcase>,
    private val context: Context,
    private val excelFileSaveLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val selectedPartDelegate: MutableState<Part?>,
    private val selectedBookcaseDelegate: MutableState<Bookcase?>,
    private val lastEditedPartIdDelegate: MutableState<Int?>,
    private val currentPartDelegate: MutableState<String>,
    private val viewingPartDelegate: MutableState<Part?>,
    private val currentViewDelegate: MutableState<FlashcardView>,
    private val isCardSearchActiveDelegate: MutableState<Boolean>,
    private val cardSearchQueryDelegate: MutableState<String>
) {
    /**
     * Draws row `index`. Each callback is remembered and only recreated when one of its inputs
     * changes.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items.
        val bookcase = items.get(index)
        // bookcase is compared by equality, so an equal but new instance keeps the callback.
        val onOpenClick = remember(bookcases, bookcase, context) { ToggleBookcaseExpanded(bookcases, bookcase, context) }
        val onSelectBookcase = remember(bookcases, bookcase, context) { RenameBookcase(bookcases, bookcase, context) }
        val onDeleteBookcase = remember(bookcases, bookcase, context) { RemoveBookcase(bookcases, bookcase, context) }
        // This callback and the next two are keyed only on the list and context, not on the
        // row's bookcase. They are kept when a different bookcase arrives at this index.
        val onBookcasePartUpdate = remember(bookcases, context) { AddPartAction(bookcases, context) }
        val onPartSelected = remember(bookcases, context) {
            EditPartAction(
                bookcases,
                context,
                selectedPartDelegate,
                selectedBookcaseDelegate,
                lastEditedPartIdDelegate
            )
        }
        val onSetCurrentPart = remember(bookcases, context) {
            DeletePartAction(
                bookcases,
                context,
                selectedPartDelegate,
                selectedBookcaseDelegate,
                currentPartDelegate
            )
        }
        // No key is checked, so this action is built once and keeps the first delegates for as
        // long as the row stays composed.
        val onSearchClick = remember {
            OpenPartAction(
                viewingPartDelegate,
                currentViewDelegate,
                isCardSearchActiveDelegate,
                cardSearchQueryDelegate
            )
        }
        CollapsibleBookcaseItem(
            bookcase = bookcase,
            bookcases = bookcases,
            onOpenClick = onOpenClick,
            onSelectBookcase = onSelectBookcase,
            onDeleteBookcase = onDeleteBookcase,
            onBookcasePartUpdate = onBookcasePartUpdate,
            onPartSelected = onPartSelected,
            onSetCurrentPart = onSetCurrentPart,
            onSearchClick = onSearchClick,
            context = context,
            excelFileSaveLauncher = excelFileSaveLauncher
        )
    }
}
