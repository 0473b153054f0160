/*
 * Builds one row of a lazy bookcase list. From the row index it takes the bookcase out of items
 * and passes it to CollapsibleBookcaseItem together with seven callback objects. Each callback is
 * cached in the composer's slot table inside its own replace group. It is rebuilt only when the
 * bookcases list, the bookcase or the context it captures reports a change, so rows that recompose
 * keep the same callback instances. The screen-level MutableState holders from the constructor go
 * only into the part and search callbacks. invoke reads currentComposer, so it must run inside a
 * composition.
 */
package com.example.jita

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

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
     * Called by the lazy list for each row it composes; index must lie within items, since
     * items.get throws otherwise.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val composer = currentComposer
        // changed is always 0 here, so no parameter arrives marked as known, and both
        // composer.changed checks below always run and record scope and index in the slot table.
        val changed = 0
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty: Int
        // Bits under mask 6 describe scope: 4 when the composer saw a different value than last
        // time, 2 when it saw the same one.
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer.changed(scope)))
                (4)
            else
                (2))
        } else {
            dirty = changed
        }
        // Bits under mask 48 do the same for index, with 32 for changed and 16 for unchanged.
        if ((changed and 48) == 0) {
            dirty = dirty or (if ((composer.changed(index)))
                (32)
            else
                (16))
        }
        if ((dirty and 147) == 146 && (composer.skipping)) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            }
            val bookcase = items.get(index)
            // The outer replace group wraps the row body so its remembered slots are matched by
            // position on each recomposition.
            composer.startReplaceGroup(-734132132)
            // Each callback is remembered and only recreated when one of its inputs changes.
            composer.startReplaceGroup(807606371)
            // The non-short-circuit or makes every check run, so each one records its current
            // value in its slot and the slot layout stays the same whichever input changed;
            // changed compares the list with equals, while changedInstance compares bookcase and
            // context by identity.
            val openChanged = composer.changed(bookcases) or
                composer.changedInstance(bookcase) or
                composer.changedInstance(context)
            var onOpenClick = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, as on first composition, so the callback
            // is built and saved for later passes.
            if (openChanged || onOpenClick == Composer.Empty) {
                onOpenClick = ToggleBookcaseExpanded(bookcases, bookcase, context)
                composer.updateRememberedValue(onOpenClick)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(807620698)
            val selectChanged = composer.changed(bookcases) or
                composer.changedInstance(bookcase) or
                composer.changedInstance(context)
            var onSelectBookcase = composer.rememberedValue()
            if (selectChanged || onSelectBookcase == Composer.Empty) {
                onSelectBookcase = RenameBookcase(bookcases, bookcase, context)
                composer.updateRememberedValue(onSelectBookcase)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(807634525)
            val deleteChanged = composer.changed(bookcases) or
                composer.changedInstance(bookcase) or
                composer.changedInstance(context)
            var onDeleteBookcase = composer.rememberedValue()
            if (deleteChanged || onDeleteBookcase == Composer.Empty) {
                onDeleteBookcase = RemoveBookcase(bookcases, bookcase, context)
                composer.updateRememberedValue(onDeleteBookcase)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(807641594)
            // The part callbacks capture no single bookcase, so only the list and the context key
            // them.
            val partUpdateChanged = composer.changed(bookcases) or composer.changedInstance(context)
            var onBookcasePartUpdate = composer.rememberedValue()
            if (partUpdateChanged || onBookcasePartUpdate == Composer.Empty) {
                onBookcasePartUpdate = AddPartAction(bookcases, context)
                composer.updateRememberedValue(onBookcasePartUpdate)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(807650518)
            val partSelectedChanged = composer.changed(bookcases) or composer.changedInstance(context)
            var onPartSelected = composer.rememberedValue()
            if (partSelectedChanged || onPartSelected == Composer.Empty) {
                onPartSelected =
                    EditPartAction(
                        bookcases,
                        context,
                        selectedPartDelegate,
                        selectedBookcaseDelegate,
                        lastEditedPartIdDelegate
                    )
                composer.updateRememberedValue(onPartSelected)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(807657376)
            val currentPartChanged = composer.changed(bookcases) or composer.changedInstance(context)
            var onSetCurrentPart = composer.rememberedValue()
            if (currentPartChanged || onSetCurrentPart == Composer.Empty) {
                // Built as DeletePartAction with the selected part, selected bookcase and
                // current-part holders.
                onSetCurrentPart =
                    DeletePartAction(
                        bookcases,
                        context,
                        selectedPartDelegate,
                        selectedBookcaseDelegate,
                        currentPartDelegate
                    )
                composer.updateRememberedValue(onSetCurrentPart)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(807663860)
            // OpenPartAction has no keys, so it is built once for this slot and keeps the holders
            // it got then; none of the callbacks here are keyed on the MutableState holders
            // either.
            var onSearchClick = composer.rememberedValue()
            if (onSearchClick == Composer.Empty) {
                onSearchClick =
                    OpenPartAction(
                        viewingPartDelegate,
                        currentViewDelegate,
                        isCardSearchActiveDelegate,
                        cardSearchQueryDelegate
                    )
                composer.updateRememberedValue(onSearchClick)
            }
            composer.endReplaceGroup()
            // rememberedValue returns an untyped value, so each callback is cast back to the type
            // it was built as.
            CollapsibleBookcaseItem(
                bookcase = bookcase,
                bookcases = bookcases,
                onOpenClick = onOpenClick as ToggleBookcaseExpanded,
                onSelectBookcase = onSelectBookcase as RenameBookcase,
                onDeleteBookcase = onDeleteBookcase as RemoveBookcase,
                onBookcasePartUpdate = onBookcasePartUpdate as AddPartAction,
                onPartSelected = onPartSelected as EditPartAction,
                onSetCurrentPart = onSetCurrentPart as DeletePartAction,
                onSearchClick = onSearchClick as OpenPartAction,
                context = context,
                excelFileSaveLauncher = excelFileSaveLauncher
            )
            // Closes the row group opened before the callbacks; each start must pair with an end,
            // or the slot table goes out of step.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
