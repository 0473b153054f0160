/*
 * Shows a grid of note background colors and writes the chosen one into state owned by the caller.
 * The caller passes two MutableState holders. The color holder is read to mark the current choice
 * and written when the user picks. The visibility flag is set to false by every button here so the
 * caller can stop showing the picker. The grid shows a clear cell, then three headed groups of
 * twenty swatches read by offset from one flat list; Close hides the picker without changing the
 * color.
 */
package com.example.jita

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * Color palette for note backgrounds, shown in three groups of 20
 */

@Composable
internal fun NoteBackgroundColorPicker(
    noteBackgroundColor: MutableState<Color>,
    showNoteBackgroundColorPicker: MutableState<Boolean>
) {
    // The three groups below read this list by fixed offsets 0, 20 and 40, so it must keep at
    // least 60 entries in this order. Inserting or removing a color shifts every later group, and
    // a shorter list throws IndexOutOfBounds when those cells are composed.
    val colorOptions = listOf(
        // Common/Fun - 20 colors
        Color(0xFFFFF9C4), Color(0xFFFFCCBC), Color(0xFFBBDEFB), Color(0xFFDCEDC8),
        Color(0xFFF8BBD0), Color(0xFFE1BEE7), Color(0xFFE0F7FA), Color(0xFFF5F5F5),
        Color(0xFFFFE0B2), Color(0xFFD7CCC8), Color(0xFFCFD8DC), Color(0xFFFCE4EC),
        Color(0xFFF3E5F5), Color(0xFFE8EAF6), Color(0xFFE1F5FE), Color(0xFFE0F2F1),
        Color(0xFFF1F8E9), Color(0xFFFFFDE7), Color(0xFFFFF3E0), Color(0xFFEFEBE9),
        // Light Theme - 20 colors
        Color(0xFFFFEB3B), Color(0xFFFF9800), Color(0xFF2196F3), Color(0xFF4CAF50),
        Color(0xFFE91E63), Color(0xFF9C27B0), Color(0xFF00BCD4), Color(0xFF607D8B),
        Color(0xFFFF5722), Color(0xFF795548), Color(0xFF9E9E9E), Color(0xFFFF4081),
        Color(0xFF536DFE), Color(0xFF03A9F4), Color(0xFF009688), Color(0xFF8BC34A),
        Color(0xFFFFC107), Color(0xFF673AB7), Color(0xFF3F51B5), Color(0xFFCDDC39),
        // Dark Theme - 20 colors
        Color(0xFFEFEBE9), Color(0xFFD7CCC8), Color(0xFF90A4AE), Color(0xFFBDBDBD),
        Color(0xFFB0BEC5), Color(0xFF78909C), Color(0xFF546E7A), Color(0xFF455A64),
        Color(0xFF37474F), Color(0xFF212121), Color(0xFF283593), Color(0xFF1A237E),
        Color(0xFF0D47A1), Color(0xFF004D40), Color(0xFF1B5E20), Color(0xFF880E4F),
        Color(0xFF311B92), Color(0xFF263238), Color(0xFF3E2723), Color(0xFF4A148C)
    )

    // The grid's height is fixed further down, so the title and Close button stay put while only
    // the swatches scroll.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "Select Note Background Color",
            modifier = Modifier.padding(bottom = 16.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )

        // Five fixed columns with a 300dp height means the grid scrolls. Each header spans all
        // five columns, so it starts a new row, and each group of 20 fills exactly four rows.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            modifier = Modifier.height(300.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Option to clear the note background
            item {
                // The clear option takes the first cell alone. The header after it does not fit
                // beside it, so the header wraps to the next row and the rest of that row stays
                // empty.
                Box(Modifier.padding(3.dp)) {
                    // Writes Color.Transparent as the "no background" value and then hides the
                    // picker. This cell never shows a selected border or check, even when the
                    // current color is Transparent.
                    Button(
                        onClick = {
                            noteBackgroundColor.value = Color.Transparent
                            showNoteBackgroundColorPicker.value = false
                        },
                        shape = RoundedCornerShape(8.dp),
                        modifier = Modifier.size(56.dp)
                    ) {
                        Text("✕", fontSize = 16.sp)
                    }
                }
            }
            // Header 1: Common/Fun
            item(span = { GridItemSpan(5) }) {
                // The same padding and style are used for all three headers so they line up with
                // the swatch cells.
                Text(
                    "Common & Fun Colors",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(vertical = 8.dp, horizontal = 4.dp)
                )
            }
            // Common/Fun colors (indices 0-19)
            items(20) { index ->
                val color = colorOptions[index]
                // Equality is by color value, not by position. A color listed in more than one
                // group shows as selected in every cell that holds it.
                val isSelected = noteBackgroundColor.value == color
                Box(Modifier.padding(3.dp)) {
                    // Each click sets the color before closing the picker. A caller that reacts to
                    // the flag therefore already sees the new color.
                    Button(
                        onClick = {
                            noteBackgroundColor.value = color
                            showNoteBackgroundColorPicker.value = false
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = color,
                            contentColor = if (color.luminance() < 0.5f) Color.White else Color.Black
                        ),
                        border = BorderStroke(
                            width = if (isSelected) 3.dp else 1.dp,
                            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
                        ),
                        shape = RoundedCornerShape(8.dp),
                        modifier = Modifier.size(56.dp),
                        elevation = ButtonDefaults.elevatedButtonElevation(defaultElevation = 2.dp)
                    ) {
                        // The check mark takes its color from the contentColor chosen above by
                        // luminance. Black (luminance 0) gets a white check, and white (luminance
                        // 1) gets a black one, so the mark stays readable on any swatch.
                        // Unselected swatches show no content at all.
                        if (isSelected) Text("✓", fontSize = 16.sp)
                    }
                }
            }
            // Header 2: Light Theme
            item(span = { GridItemSpan(5) }) {
                Text(
                    "Light Theme Colors",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(vertical = 8.dp, horizontal = 4.dp)
                )
            }
            // Light Theme colors (indices 20-39)
            items(20) { localIndex ->
                val index = 20 + localIndex
                // localIndex runs 0..19, so this group reads entries 20..39. For example,
                // localIndex 7 reads colorOptions[27].
                val color = colorOptions[index]
                // This group compares by value just like the first one. The thicker primary border
                // and the check both depend on this flag.
                val isSelected = noteBackgroundColor.value == color
                Box(Modifier.padding(3.dp)) {
                    Button(
                        onClick = {
                            noteBackgroundColor.value = color
                            showNoteBackgroundColorPicker.value = false
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = color,
                            contentColor = if (color.luminance() < 0.5f) Color.White else Color.Black
                        ),
                        border = BorderStroke(
                            width = if (isSelected) 3.dp else 1.dp,
                            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
                        ),
                        shape = RoundedCornerShape(8.dp),
                        modifier = Modifier.size(56.dp),
                        elevation = ButtonDefaults.elevatedButtonElevation(defaultElevation = 2.dp)
                    ) {
                        if (isSelected) Text("✓", fontSize = 16.sp)
                    }
                }
            }
            // Header 3: Dark Theme
            item(span = { GridItemSpan(5) }) {
                Text(
                    "Dark Theme Colors",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(vertical = 8.dp, horizontal = 4.dp)
                )
            }
            // Dark Theme colors (indices 40-59)
            items(20) { localIndex ->
                val index = 40 + localIndex
                // Offset 40 maps localIndex 0..19 to entries 40..59, the last twenty in the list.
                // Changing the list size needs matching changes here and in the items count.
                val color = colorOptions[index]
                // A stored color that also appears in an earlier group marks both cells here as
                // selected, because the test compares color values.
                val isSelected = noteBackgroundColor.value == color
                Box(Modifier.padding(3.dp)) {
                    Button(
                        onClick = {
                            noteBackgroundColor.value = color
                            showNoteBackgroundColorPicker.value = false
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = color,
                            contentColor = if (color.luminance() < 0.5f) Color.White else Color.Black
                        ),
                        border = BorderStroke(
                            width = if (isSelected) 3.dp else 1.dp,
                            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
                        ),
                        shape = RoundedCornerShape(8.dp),
                        modifier = Modifier.size(56.dp),
                        elevation = ButtonDefaults.elevatedButtonElevation(defaultElevation = 2.dp)
                    ) {
                        if (isSelected) Text("✓", fontSize = 16.sp)
                    }
                }
            }
        }

        // Separates the scrolling grid from the Close button, which sits outside the grid and is
        // always visible.
        Spacer(Modifier.height(16.dp))

        // Only hides the picker and leaves noteBackgroundColor unchanged. This is the way to
        // dismiss without choosing, unlike the clear cell, which writes Transparent.
        Button(
            onClick = { showNoteBackgroundColorPicker.value = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Close")
        }
    }
}
