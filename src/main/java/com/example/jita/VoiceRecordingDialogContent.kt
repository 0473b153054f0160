/*
 * Draws a voice-recording dialog with a title, a microphone icon inside a faint circle, the
 * elapsed time, and a row of two buttons. Red marks an active recording and gray marks an idle
 * one. All recording state comes from MutableState holders that the caller owns. The dialog reads
 * those holders to decide what to draw and passes them to startVoiceRecording and
 * stopVoiceRecording. The right button starts a recording, or stops it and saves it. The left
 * button stops without saving and then closes the dialog.
 */
package com.example.jita

import android.content.Context
import android.media.MediaRecorder
import android.os.Handler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.io.File

/**
 * Because isRecording.value and recordingDuration.value are read during composition, any change to
 * either one recomposes the dialog, which updates the colours, the timer and the button label.
 */
@Composable
internal fun VoiceRecordingDialogContent(
    isRecording: MutableState<Boolean>,
    recordingDuration: MutableState<Long>,
    onSaveRecording: (VoiceRecording) -> Unit,
    onDismiss: () -> Unit,
    context: Context,
    handler: Handler,
    mediaRecorder: MutableState<MediaRecorder?>,
    recordingFile: MutableState<File?>,
    updateInterval: Long
) {
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Voice Recording",
            style = MaterialTheme.typography.headlineSmall,
            color = Color.Black
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The background comes before padding, so the tinted 120 dp circle covers the whole box
        // and the 48 dp icon sits 24 dp inside it.
        Box(
            modifier = Modifier
                .size(120.dp)
                .background((if (isRecording.value) Color.Red else Color.Gray).copy(alpha = 0.1f), CircleShape)
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.Mic,
                contentDescription = "Recording",
                modifier = Modifier.size(48.dp),
                tint = if (isRecording.value) Color.Red else Color.Gray
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The raw Long in recordingDuration goes straight to formatDuration, so the timer text
        // changes each time that state is updated.
        Text(
            text = formatDuration(recordingDuration.value),
            style = MaterialTheme.typography.headlineMedium,
            color = if (isRecording.value) Color.Red else Color.Gray
        )

        Spacer(modifier = Modifier.height(24.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Cancel passes shouldSave false whether or not a recording is running, then calls
            // onDismiss to close the dialog.
            Button(
                onClick = {
                    stopVoiceRecording(onSaveRecording, isRecording, mediaRecorder, recordingFile, recordingDuration, false)
                    onDismiss()
                },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Gray)
            ) { Icon(Icons.Default.Close, contentDescription = "Cancel") }

            // One button both starts and stops a recording. Its colour is red while idle and the
            // theme primary while recording, following isRecording.
            Button(
                onClick = {
                    if (isRecording.value) {
                        // Passing true asks stopVoiceRecording to hand the finished take to
                        // onSaveRecording. The dialog itself stays open.
                        stopVoiceRecording(onSaveRecording, isRecording, mediaRecorder, recordingFile, recordingDuration, true)
                    } else {
                        // The Handler and updateInterval are used only by this call. onDismiss and
                        // onSaveRecording are also passed to the start routine.
                        startVoiceRecording(context, onDismiss, recordingFile, mediaRecorder, handler, isRecording, recordingDuration, updateInterval, onSaveRecording)
                    }
                },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = if (isRecording.value) MaterialTheme.colorScheme.primary else Color.Red)
            ) {
                // The label text is chosen from isRecording by VoiceRecordingButtonLabel.
                VoiceRecordingButtonLabel(isRecording)
            }
        }
    }
}
