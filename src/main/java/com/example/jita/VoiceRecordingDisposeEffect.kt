/*
 * Cleanup returned from a DisposableEffect. When the effect leaves composition, it stops any
 * recording through the same shared state holders that the dialog uses.
 */
package com.example.jita

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import java.io.File
import android.media.MediaRecorder

class VoiceRecordingDisposeEffect(
    private val onSaveRecording: (VoiceRecording) -> Unit,
    private val isRecording: MutableState<Boolean>,
    private val mediaRecorder: MutableState<MediaRecorder?>,
    private val recordingFile: MutableState<File?>,
    private val recordingDuration: MutableState<Long>
) : DisposableEffectResult {
    override fun dispose() {
        // With shouldSave false, a recording still running at disposal is discarded and never
        // reaches onSaveRecording.
        stopVoiceRecording(onSaveRecording, isRecording, mediaRecorder, recordingFile, recordingDuration, shouldSave = false)
    }
}
