/*
 * Composes one search result row by looking up the task at the index, remembering a click action
 * for it, and passing both to SearchResultItem.
 */
package com.example.jita

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import java.util.Calendar

internal class SearchResultItemContent(private val items: List<Task>, private val onDateSelected: (Calendar) -> Unit, private val showSearchDelegate: MutableState<Boolean>, private val searchQueryDelegate: MutableState<String>) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        // The parameter named items is the LazyItemScope, so this.items is needed to reach the
        // task list.
        val task = this.items[index]
        // The two state holders are not keys, so a reused action keeps the holders it was built
        // with.
        val searchResultClickAction =
            remember(onDateSelected, task) {
                // Rebuilt only when the task or onDateSelected changes, compared by equals.
                SearchResultClickAction(
                    this.onDateSelected,
                    task,
                    this.showSearchDelegate,
                    this.searchQueryDelegate
                )
            }
        SearchResultItem(task, searchResultClickAction)
    }
}
