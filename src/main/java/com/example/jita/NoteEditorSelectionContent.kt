/*
 * Renders the note's editable body as a full-width styled text field inside a selection container,
 * keeping the caller's text, style ranges and selection flag in step with each edit. Every change
 * first normalizes the selection, then shifts the stored style ranges by the change in text
 * length, and only then rebuilds the styled text. A change that keeps both the text and the
 * selected flag as they were only moves the selection.
 */
package com.example.jita

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp

@Composable
internal fun ColumnScope.NoteEditorSelectionContent(
    textFieldValue: MutableState<TextFieldValue>,
    regenerateStyledText: (String) -> AnnotatedString,
    appliedStyles: MutableState<List<TextStyleInfo>>,
    isTextSelected: MutableState<Boolean> // 记录是否有文本被选中
) {
    // 使用 SelectionContainer 包裹 BasicTextField
    SelectionContainer {
        BasicTextField(
            value = textFieldValue.value,

            onValueChange = { newValue ->
                var selection = newValue.selection

                // --- Normalize the selection if start > end (reversed range) ---
                if (selection.start > selection.end) {
                    // Swapping a reversed range lets later code treat start as the lower bound and
                    // start != end as a non-empty selection.
                    selection = TextRange(selection.end, selection.start)
                }
                // ---------------------------------------------------------------

                val oldText = textFieldValue.value.text
                val newText = newValue.text
                if (oldText.length != newText.length) {
                    val delta = newText.length - oldText.length
                    if (delta != 0) {
                        val cursorPosition = textFieldValue.value.selection.start
                        // Subtracting the length change from the new cursor start gives the point
                        // where the edit began. For example, inserting "ab" at offset 3 leaves the
                        // cursor at 5 with delta 2, giving 3.
                        val effectiveCursorPosition = (selection.start - delta).coerceAtLeast(0)
                        val updatedStyles = appliedStyles.value.map { styleInfo ->
                            if (styleInfo.end > effectiveCursorPosition) {
                                // A style that starts at or after the edit point moves whole by
                                // delta. In the example above, a style [4,6) becomes [6,8). Styles
                                // ending at or before the point are left unchanged.
                                if (styleInfo.start >= effectiveCursorPosition) {
                                    styleInfo.copy(
                                        start = (styleInfo.start + delta).coerceAtLeast(0),
                                        end = (styleInfo.end + delta).coerceAtLeast(0)
                                    )
                                } else {
                                    // A style that spans the edit point only has its end moved,
                                    // and coercion keeps the end from dropping below the start.
                                    styleInfo.copy(
                                        end = (styleInfo.end + delta).coerceAtLeast(styleInfo.start)
                                    )
                                }
                            } else {
                                styleInfo
                            }
                        }
                        appliedStyles.value = updatedStyles
                    }
                }

                if (textFieldValue.value.text == newValue.text && isTextSelected.value == (selection.start != selection.end)) {
                    // Reusing the current annotated string here avoids calling
                    // regenerateStyledText when only the cursor or selection moved.
                    textFieldValue.value = textFieldValue.value.copy(selection = selection)
                } else {
                    isTextSelected.value = selection.start != selection.end
                    // This runs after appliedStyles is reassigned above, so the rebuilt text
                    // already sees the shifted ranges.
                    val newStyledText = regenerateStyledText(newValue.text)
                    // The keyboard's composing range is kept, so a word being composed is not
                    // typed twice.
                    textFieldValue.value = TextFieldValue(newStyledText, selection, newValue.composition)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            textStyle = TextStyle(
                color = Color.DarkGray,
                fontSize = 16.sp
            ),
            decorationBox = NoteEditorTextFieldDecoration(textFieldValue)
        )
    }
}
