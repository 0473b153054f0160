/*
 * Draws a horizontally scrollable row of seven icon buttons for the note editor and turns each
 * click into a state change or a picker launch. The class holds two picker launchers and five
 * Boolean MutableState holders, and invoke is a composable, so it must run inside a composition.
 * Three buttons flip a flag by passing the negation of its current value to a setter. Two pass
 * only true, and two launch a picker with a MIME filter. Each handler is remembered, so clicks
 * reuse the same lambda across recompositions.
 */
package com.example.jita

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class RowActionsLambda(
    val filePickerLauncher: ManagedActivityResultLauncher<String, List<Uri>>,
    val imagePickerLauncher: ManagedActivityResultLauncher<String, List<Uri>>,
    val showFormattingToolbar: MutableState<Boolean>,
    val showCheckboxWidget: MutableState<Boolean>,
    val showVoiceRecordingDialog: MutableState<Boolean>,
    val showTaskSelectionDialog: MutableState<Boolean>,
    val showNoteBackgroundColorPicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // fillMaxWidth comes before horizontalScroll, so the row spans the width and scrolls
        // sideways when the buttons need more room; the scroll state starts at offset 0 and
        // survives recomposition.
        val modifier = Modifier.fillMaxWidth().padding(8.dp).horizontalScroll(rememberScrollState(0))
        val spaceEvenly: Arrangement.Horizontal = Arrangement.SpaceEvenly
        val centerVertically = Alignment.CenterVertically
        val launcher = filePickerLauncher
        val launcher1 = imagePickerLauncher
        val formattingState = showFormattingToolbar
        val checkboxState = showCheckboxWidget
        val voiceState = showVoiceRecordingDialog
        val taskState = showTaskSelectionDialog
        val colorPickerState = showNoteBackgroundColorPicker
        Row(modifier = modifier, horizontalArrangement = spaceEvenly, verticalAlignment = centerVertically) {
        // Remembered without keys, so this lambda and the state holder it captured stay fixed
        // across recompositions. Example: a flag reading false is passed true on one click and
        // false on the next.
        val toggleFormatting = remember {
            {
                setShowFormattingToolbar(formattingState, !showFormattingToolbarValue(formattingState))
            }
        }
        IconButton(onClick = toggleFormatting, content = ComposableSingletonsNoteEditorKt.lambda_8)
        val toggleCheckbox = remember {
            {
                setShowCheckboxWidget(checkboxState, !showCheckboxWidgetValue(checkboxState))
            }
        }
        IconButton(onClick = toggleCheckbox, content = ComposableSingletonsNoteEditorKt.lambda_9)
        // Unlike the toggles, this passes only true, so this button never closes the dialog.
        val openVoiceRecording = remember {
            {
                setShowVoiceRecordingDialog(voiceState, true)
            }
        }
        IconButton(onClick = openVoiceRecording, content = ComposableSingletonsNoteEditorKt.lambda_10)
        val pickFiles = remember(launcher) {
            {
                launcher.launch("*/*")
            }
        }
        IconButton(onClick = pickFiles, content = ComposableSingletonsNoteEditorKt.lambda_11)
        val pickImages = remember(launcher1) {
            {
                launcher1.launch("image/*")
            }
        }
        IconButton(onClick = pickImages, content = ComposableSingletonsNoteEditorKt.lambda_12)
        val openTaskSelection = remember {
            {
                setShowTaskSelectionDialog(taskState, true)
            }
        }
        IconButton(onClick = openTaskSelection, content = ComposableSingletonsNoteEditorKt.lambda_13)
        val toggleColorPicker = remember {
            {
                setShowNoteBackgroundColorPicker(colorPickerState, !showNoteBackgroundColorPickerValue(colorPickerState))
            }
        }
        IconButton(onClick = toggleColorPicker, content = ComposableSingletonsNoteEditorKt.lambda_14)
        }
    }
}
