/*
 * Renders a Text reading "Update" when isEditMode is true, otherwise "Save", as Row content.
 */
package com.example.jita

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ButtonLabel(private val isEditMode: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        Text(if (isEditMode) "Update" else "Save")
    }
}
