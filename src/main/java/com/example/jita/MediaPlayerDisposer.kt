/*
 * Stops and releases a MediaPlayer when disposed, either via a result object over shared Compose
 * state or via a composable effect.
 */
package com.example.jita

import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class MediaPlayerDisposer(
    private val handler: Handler,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isPlaying: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        // A null token drops every pending callback on this handler before the player is released.
        handler.removeCallbacksAndMessages(null)
        mediaPlayer.value?.apply {
            // Qualified so the tracked state is used, not MediaPlayer.isPlaying
            if (this@MediaPlayerDisposer.isPlaying.value) stop()
            release()
        }
        mediaPlayer.value = null
    }
}

@Composable
fun MediaPlayerDisposer(mediaPlayer: MediaPlayer) {
    // Keyed on Unit, so it disposes only on leaving composition, using the first player passed in.
    DisposableEffect(Unit) {
        object : DisposableEffectResult {
            override fun dispose() {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                mediaPlayer.release()
            }
        }
    }
}
