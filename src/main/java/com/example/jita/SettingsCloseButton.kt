/*
 * Renders a text button labelled with the close string that dismisses the settings dialog by
 * setting the caller's showSettingsDialog state to false.
 */
package com.example.jita

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

class SettingsCloseButton(
    private val showSettingsDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // With no key, one lambda is kept for as long as this call stays in composition, and it
        // writes to this instance's showSettingsDialog.
        val onClickClose = remember {
            {
                showSettingsDialog.value = false
            }
        }

        TextButton(onClick = onClickClose) {
            Text(stringResource(R.string.close))
        }
    }
}
