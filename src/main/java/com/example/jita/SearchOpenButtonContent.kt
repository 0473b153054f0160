/*
 * Draws an icon button that sets the shared showSearch state to true, so composables reading that
 * state can switch to the search UI.
 */
package com.example.jita

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SearchOpenButtonContent(
  private val showSearch: MutableState<Boolean>
) {
  @Composable
  public operator fun invoke() {
    IconButton(
      onClick = { showSearch.value = true },
      content = `ComposableSingletons$MainActivityKt`.lambda_24
    )
  }
}
