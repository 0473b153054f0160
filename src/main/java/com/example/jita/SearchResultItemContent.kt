package com.example.jita

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import java.time.LocalDate

/**
 * Row content for search results. Each row draws one SearchResultItem with a remembered click
 * action.
 */
internal class SearchResultItemContent(private val items: List<Task>, private val onDateSelected: (LocalDate) -> Unit, private val showSearchDelegate: MutableState<Any?>, private val searchQueryDelegate: MutableState<Any?>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public override operator fun invoke(items: LazyItemScope, index: Int, composer: Composer, `$dirty`: Int) {
        @Suppress("NAME_SHADOWING") var `$dirty` = `$dirty`
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        if ((`$dirty` and 6) == 0) {
            `$dirty` = `$dirty` or (if (composer.changed(items)) 4 else 2)
        }
        if ((`$dirty` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (composer.changed(index)) 32 else 16)
        }
        // Skip when neither the scope nor the index changed
        if ((`$dirty` and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -632812321,
                `$dirty`,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
            )
        }
        // This throws if index is outside items.
        val task = this.items[index]
        composer.startReplaceGroup(-361666975)
        composer.startReplaceGroup(-1397136529)
        // Non-short-circuit `or` runs both comparisons. The two state holders are not compared, so
        // a reused action keeps the holders it was built with.
        val it = composer.changed(this.onDateSelected) or composer.changedInstance(task)
        val rememberedValue = composer.rememberedValue()
        val searchResultClickAction =
            if (it || rememberedValue === Composer.Companion.Empty) {
                val value2 = SearchResultClickAction(
                    this.onDateSelected,
                    task,
                    this.showSearchDelegate,
                    this.searchQueryDelegate
                )
                composer.updateRememberedValue(value2)
                value2
            } else {
                rememberedValue as Function0<Unit>
            }
        composer.endReplaceGroup()
        // A zero flag leaves SearchResultItem to compare its arguments itself.
        SearchResultItem(task, searchResultClickAction, composer, 0)
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
