/*
 * Closes the time tracking filter dialog by clearing its visibility flag and nothing else. The
 * button's text takes the theme's error color.
 */
package com.example.jita

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Button that closes the time tracking filter dialog.
 */
internal class TimeTrackingDismissButton(
    private val showTimeTrackingFilterDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // No filter state is written here, so values changed inside the dialog are not rolled back
        // on dismiss.
        TextButton(
            onClick = { showTimeTrackingFilterDialog.value = false },
            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
            content = TIME_TRACKING_DISMISS_NC_BTN
        )
    }
}
