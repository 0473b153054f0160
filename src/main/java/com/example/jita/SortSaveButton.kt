/*
 * Renders a save text button that hands the chosen sort order and new-item position to
 * saveSortPreferences and then closes the settings dialog through the shared flag.
 */
package com.example.jita

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

class SortSaveButton(
    private val context: Context,
    private val sortOrder: MutableState<SortOrder>,
    private val addNewPosition: MutableState<AddPosition>,
    private val showSettingsDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        val onClickSave = remember(context) {
            {
                saveSortPreferences(context, sortOrder, addNewPosition)
                // The dialog is closed only after saveSortPreferences returns; if that call
                // throws, this line is skipped and the dialog stays open.
                showSettingsDialog.value = false
            }
        }

        TextButton(onClick = onClickSave) {
            Text(stringResource(R.string.save))
        }
    }
}
