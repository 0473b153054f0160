package com.example.jita

import android.media.MediaPlayer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult

@Composable
fun MediaPlayerDisposer(mediaPlayer: MediaPlayer) {
    // Keyed on Unit, so dispose runs once, when this leaves composition; the player is unusable
    // after release.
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
