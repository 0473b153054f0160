/*
 * Shows voice recordings from a shared MutableState, drawing one VoiceRecordingItem per entry.
 * Each item receives the current list and two callbacks: one that replaces the whole list with a
 * list the item supplies, and one that removes that item by id.
 */
package com.example.jita

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// VoiceRecording Items Content
internal class VoiceRecordingsAnimatedContent(
    private val voiceRecordings: MutableState<List<VoiceRecording>>
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column(
            modifier = Modifier
                .padding(vertical = 2.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each item gets the list as read at composition, but the delete callback reads the
            // state's value at the moment it runs.
            voiceRecordings.value.forEach { item ->
                VoiceRecordingItem(
                    item,
                    voiceRecordings.value,
                    { newRecordings ->
                        voiceRecordings.value = newRecordings
                    },
                    {
                        voiceRecordings.value = voiceRecordings.value.filter { it.id != item.id }
                    }
                )
            }
        }
    }
}
