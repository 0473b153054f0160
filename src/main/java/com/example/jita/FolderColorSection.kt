package com.example.jita

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A Composable function that displays the name input field and color selection of a folder dialog.
 * It includes a [OutlinedTextField] for the folder name and a row of color choices.
 *
 * @param newFolderName A mutable state holding the current text in the folder name input field.
 * @param selectedColor A mutable state holding the currently selected color for the folder.
 * @param predefinedColors A list of predefined color strings that the user can choose from.
 */
@Composable
fun FolderColorSection(
    newFolderName: MutableState<String>, // Edited through the name text field
    selectedColor: MutableState<String?>, // Passed to the color choices
    predefinedColors: List<String>
) {
    // Items stack top to bottom and align to the start edge, so the label and the color row line
    // up with the left edge of the name field.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field only changes when onValueChange writes back to newFolderName, so the caller's
        // state always holds the shown text. singleLine keeps line breaks out of a folder name.
        OutlinedTextField(
            value = newFolderName.value,
            onValueChange = { newFolderName.value = it }, // Updates the name when the user types
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Folder Name") },
            singleLine = true
        )
        // 16.dp sets the color section apart from the name field.
        Spacer(Modifier.height(16.dp))
        Text("Folder Color", style = MaterialTheme.typography.bodyMedium)
        // 8.dp keeps the heading close to the row it names.
        Spacer(Modifier.height(8.dp))
        // LazyRow for displaying color choices
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // "No color" option
            item {
                // The "no color" choice always comes first and gets the same selectedColor state
                // as every predefined color.
                NotesColorNoneItem(selectedColor)
            }
            // List of predefined color options
            items(predefinedColors) { colorString ->
                NotesColorItem(colorString, selectedColor)
            }
        }
    }
}
