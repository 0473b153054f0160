/*
 * Renders an editable checklist backed by one shared MutableState that holds an immutable list of
 * CheckboxItem. Content draws one CheckboxItemView per item, then an add button. Each row changes
 * the list by building a new list and assigning it back to the state, which makes Compose
 * recompose the column. Rows find their item by id, and every callback reads the state's current
 * list rather than a captured copy.
 */
package com.example.jita

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Checkbox items content
internal class CheckboxItemsAnimatedContent(
    private val checkboxItems: MutableState<List<CheckboxItem>>
) {
    /**
     * Declared as an extension on AnimatedVisibilityScope, so it can only be called inside an
     * AnimatedVisibility content block.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Items render in list order, and an empty list shows only the add button. For
            // example, adding to two items assigns a new three-item list, and the default
            // CheckboxItem appears as the last row.
            checkboxItems.value.forEach { item ->
                CheckboxItemView(
                    checkboxItemsState = checkboxItems,
                    item = item
                )
            }

            // Always show the "add" button after all checklist items.
            TextButton(
                onClick = {
                    checkboxItems.value = checkboxItems.value + CheckboxItem()
                },
                modifier = Modifier
                    .padding(start = 4.dp, top = 4.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = "Add checklist item",
                    modifier = Modifier
                        .padding(end = 8.dp)
                )
                Text(text = "List item")
            }
        }
    }
}

// Check box Items View
@Composable
internal fun CheckboxItemView(
    checkboxItemsState: MutableState<List<CheckboxItem>>,
    item: CheckboxItem
) {
    // Each row holds a checkbox, a text field that takes the leftover width, and a delete button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checked state shown comes from the item passed in at composition, while the callback
        // rewrites the list from the state's current value.
        Checkbox(
            checked = item.isChecked,
            onCheckedChange = { checked ->
                val newItems = checkboxItemsState.value.map {
                    // Because matching is by id, every item that shares that id gets the new flag.
                    // All other items are kept as they were.
                    if (it.id == item.id) it.copy(isChecked = checked) else it
                }
                checkboxItemsState.value = newItems
            },
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colorScheme.primary,
                uncheckedColor = Color.Gray
            )
        )

        // The decorationBox draws only the bare field, so an item with empty text shows as blank
        // space with no hint or border.
        BasicTextField(
            value = item.text,
            onValueChange = { newText ->
                val newItems = checkboxItemsState.value.map {
                    // Every keystroke assigns a new list to the state.
                    if (it.id == item.id) it.copy(text = newText) else it
                }
                checkboxItemsState.value = newItems
            },
            modifier = Modifier
                .weight(1f),
            textStyle = TextStyle(
                color = Color.DarkGray,
                fontSize = 16.sp
            ),
            decorationBox = { innerTextField ->
                innerTextField()
            }
        )

        // Keeps all items whose id differs, so any items sharing this id are removed together.
        IconButton(
            onClick = {
                checkboxItemsState.value =
                    checkboxItemsState.value.filter { it.id != item.id }
            }
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Delete checklist item",
                modifier = Modifier
                    .size(15.dp)
            )

        }
    }
}
