/*
 * Adapts applyTextColor to a plain (Color) -> Unit callback: the class captures the selection
 * flag, field value, style list, restyling function and colour state, and invoke forwards them
 * with the picked colour.
 */
package com.example.jita

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

internal class TextColorLambda(
    val isTextSelected: MutableState<Boolean>,
    val textFieldValue: MutableState<TextFieldValue>,
    val appliedStyles: MutableState<List<TextStyleInfo>>,
    val regenerateStyledText: (String) -> AnnotatedString,
    val textColor: MutableState<Color>
) : Function1<Color, Unit> {
    override operator fun invoke(it: Color) {
        applyTextColor(isTextSelected, textFieldValue, appliedStyles, regenerateStyledText, textColor, it)
    }
}
