/*
 * Draws an icon button that hides the search UI and clears the query by writing both shared
 * MutableState values, so composables reading them recompose.
 */
package com.example.jita

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SearchCloseButtonContent(
  private val showSearch: MutableState<Boolean>,
  private val searchQuery: MutableState<String>
) {
  @Composable
  public operator fun invoke() {
    IconButton(
      onClick = {
        showSearch.value = false
        searchQuery.value = ""
      },
      content = `ComposableSingletons$MainActivityKt`.lambda_21
    )
  }
}
