/*
 * Renders the title and content inputs of the note dialog, stacked from the top. Both are bound
 * two-way to shared state, so the add and cancel buttons read and clear the same values.
 */
package com.example.jita

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class NoteFormFields(
    private val newNoteTitle: MutableState<String>,
    private val newNoteContent: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OutlinedTextField(
                value = newNoteTitle.value,
                onValueChange = { newNoteTitle.value = it },
                label = `ComposableSingletons$NotesKt`.lambda_22,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedTextField(
                value = newNoteContent.value,
                onValueChange = { newNoteContent.value = it },
                label = `ComposableSingletons$NotesKt`.lambda_23,
                modifier = Modifier.fillMaxWidth().height(200.dp)
            )
        }
    }
}
