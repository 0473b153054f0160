/*
 * Shows a vibration setting: a titled row with a switch bound to a caller-owned
 * MutableState<Boolean>, plus a Test button that only appears while that state is true. The button
 * passes the held Vibrator and the same state to testVibration.
 */
package com.example.jita

import android.os.Vibrator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The caller owns the state, so flipping the switch here writes through to every other reader of
 * it.
 */
class VibrationSettingsContent(
    private val vibrator: Vibrator,
    private val vibrationEnabled: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Vibration",
                    style = MaterialTheme.typography.titleMedium
                )
                Switch(
                    checked = vibrationEnabled.value,
                    onCheckedChange = { vibrationEnabled.value = it }
                )
            }

            // Reading value here makes the block recompose when the switch changes, so turning it
            // off removes the spacer and button.
            if (vibrationEnabled.value) {
                Spacer(modifier = Modifier.height(8.dp))
                Button(
                    onClick = { testVibration(vibrator, vibrationEnabled) },
                    modifier = Modifier.align(Alignment.End)
                ) {
                    Text("Test")
                }
            }
        }
    }
}
