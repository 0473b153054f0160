/*
 * Shows the current folder name as a centred, full-width title; it reads currentFolderName.value
 * during composition, so any write to that state redraws the title.
 */
package com.example.jita

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

internal class NotesScreenLambda1(
    val currentFolderName: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        Text(
            text = currentFolderName.value,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
