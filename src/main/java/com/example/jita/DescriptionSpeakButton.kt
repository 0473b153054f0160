/*
 * Draws a 36 dp speaker icon button that, when tapped, passes the current description text and
 * meaning language to speakText together with the shared text-to-speech readiness flag and engine
 * holder. Every value comes in through the constructor as caller-owned state, so this class keeps
 * nothing of its own and only reads that state at click time.
 */
package com.example.jita

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The icon button for speaking the description text in the meaning language
 */
class DescriptionSpeakButton(
    private val context: Context,
    private val descriptionText: MutableState<String>,
    private val meaningLanguage: MutableState<String>,
    private val ttsInitialized: MutableState<Boolean>,
    private val textToSpeech: MutableState<TextToSpeech?>
) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Keyed only on context, the handler survives recompositions unchanged, yet it still
        // speaks the latest text because it reads descriptionText.value and meaningLanguage.value
        // when clicked, not when created.
        val onClick = remember(context) {
            {
                speakText(
                    context,
                    ttsInitialized,
                    textToSpeech,
                    descriptionText.value,
                    meaningLanguage.value
                )
            }
        }
        IconButton(onClick = onClick, modifier = Modifier.size(36.dp)) {
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.VolumeUp,
                contentDescription = stringResource(R.string.audio_description)
            )
        }
    }
}
