/*
 * Releases the shared text-to-speech engine when its disposable effect leaves composition: it
 * stops speech first, then shuts the engine down, doing nothing when the holder is empty.
 */
package com.example.jita

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class TextToSpeechDisposable(
    private val textToSpeechDelegate: MutableState<TextToSpeech?>
) : DisposableEffectResult {
    override fun dispose() {
        textToSpeechDelegate.value?.stop()
        textToSpeechDelegate.value?.shutdown()
    }
}
