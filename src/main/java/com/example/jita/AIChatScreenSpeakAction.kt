/*
 * Wraps one message and the shared TextToSpeech holder, which may be null, into a callback that
 * speaks the text of that message.
 */
package com.example.jita

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.MutableState
import com.example.jita.data.ChatMessage

class AIChatScreenSpeakAction(private val message: ChatMessage, private val tts: MutableState<TextToSpeech?>) : Function0<Unit> {
    override operator fun invoke() {
        speakText(tts, message.text)
    }
}
