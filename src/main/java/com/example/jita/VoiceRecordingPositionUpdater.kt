/*
 * Keeps currentPosition in step with a MediaPlayer by reposting itself on the given Handler.
 */
package com.example.jita

import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.runtime.MutableState

// Polls the playback position every 100 ms while playing
class VoiceRecordingPositionUpdater(
    private val handler: Handler,
    private val isPlaying: MutableState<Boolean>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val currentPosition: MutableState<Int>
) : Runnable {
    override fun run() {
        // If playback stops or the player is cleared, the run does not repost, so the loop ends by
        // itself and must be posted again to restart.
        if (isPlaying.value && mediaPlayer.value != null) {
            // If reading the position throws, the repost is skipped and the polling stops.
            try {
                currentPosition.value = mediaPlayer.value?.currentPosition ?: 0
                handler.postDelayed(this, 100)
            } catch (_: Exception) { }
        }
    }
}
