/*
 * Shows a collapsible "Voice Recordings" section. A clickable header row toggles a remembered
 * expanded flag, and that flag both turns the arrow icon and drives an AnimatedVisibility that
 * fades and expands the content in or out. The body comes from a VoiceRecordingsAnimatedContent
 * built around the same list state, whose Content is called inside a with block.
 */
package com.example.jita

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import com.example.jita.ui.theme.collapsibleBlue

@Composable
fun VoiceRecordingsSection(
    voiceRecordings: MutableState<List<VoiceRecording>>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The flag lives in plain remember rather than rememberSaveable, so the section starts
        // collapsed whenever it enters composition and returns to collapsed after a configuration
        // change.
        var expanded by remember { mutableStateOf(false) }

        // Collapsible header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Voice Recordings",
                style = MaterialTheme.typography.bodyMedium,
                color = collapsibleBlue
            )

            // One up-arrow icon serves both states: it is left unrotated when expanded and turned
            // 180 degrees to point down when collapsed, and the content description switches to
            // match.
            Icon(
                imageVector = Icons.Default.KeyboardArrowUp,
                contentDescription = if (expanded) "Collapse" else "Expand",
                modifier = Modifier
                    .rotate(if (expanded) 0f else 180f)
                    .size(20.dp),
                tint = collapsibleBlue
            )
        }

        // Once the exit animation finishes, the content leaves composition, so any state held
        // inside VoiceRecordingsAnimatedContent is dropped while collapsed.
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // A new VoiceRecordingsAnimatedContent is built each time this lambda recomposes, and
            // it is given the MutableState itself rather than its current list.
            with(VoiceRecordingsAnimatedContent(voiceRecordings)) { Content() }
        }
    }
}
