/*
 * Shows a centered heading built from the observed bookcase and part names, recomposing when
 * either State changes.
 */
package com.example.jita

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

class MultipleChoiceTitle(
    private val selectedBookcase: State<Bookcase?>,
    private val selectedPart: State<Part?>,
) {
    @Composable
    fun Content() {
        // A null selection becomes an empty string, so with neither chosen the text is just " - ".
        Text(
            text = "${selectedBookcase.value?.name ?: ""} - ${selectedPart.value?.name ?: ""}",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
