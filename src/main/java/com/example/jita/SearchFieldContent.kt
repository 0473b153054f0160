/*
 * Renders a full-width, single-line outlined text field bound both ways to the shared searchQuery
 * state. It shows the current value and writes every edit back, which recomposes every reader of
 * that state.
 */
package com.example.jita

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class SearchFieldContent(
  private val searchQuery: MutableState<String>
) {
  @Composable
  public operator fun invoke() {
    // Reading value here subscribes this composable, so it recomposes on each keystroke and shows
    // the new text.
    val text = searchQuery.value
    val fieldModifier = Modifier.fillMaxWidth()
    val surfaceColor = MaterialTheme.colorScheme.surface
    val outlineColor = MaterialTheme.colorScheme.outline
    // The container keeps the surface colour whether the field is focused, unfocused or disabled,
    // and the border keeps the outline colour on focus.
    val fieldColors = OutlinedTextFieldDefaults.colors(
      focusedContainerColor = surfaceColor,
      unfocusedContainerColor = surfaceColor,
      disabledContainerColor = surfaceColor,
      focusedBorderColor = outlineColor,
      unfocusedBorderColor = outlineColor
    )
    OutlinedTextField(
      value = text,
      onValueChange = { searchQuery.value = it },
      modifier = fieldModifier,
      placeholder = `ComposableSingletons$MainActivityKt`.lambda_20,
      singleLine = true,
      colors = fieldColors
    )
  }
}
