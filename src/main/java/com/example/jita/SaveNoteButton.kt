/*
 * Shows a check-mark IconButton whose tap launches a coroutine in the supplied scope. The
 * coroutine hands the note id, DAO, navigation controller and every editor state holder to
 * saveNoteAndNavigate. The holders are passed as MutableState objects rather than values, so the
 * call works on whatever they contain when it runs, not when the button was composed.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.example.jita.data.NoteDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Save note button for top bar.
 */
internal class SaveNoteButton(
    private val scope: CoroutineScope,
    private val titleState: MutableState<String>,
    private val noteId: Int,
    private val noteTimestampState: MutableState<Long>,
    private val noteDao: NoteDao,
    private val navController: NavHostController,
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val checkboxItemsState: MutableState<List<CheckboxItem>>,
    private val fileAttachmentsState: MutableState<List<FileAttachment>>,
    private val imageAttachmentsState: MutableState<List<ImageAttachment>>,
    private val appliedStylesState: MutableState<List<TextStyleInfo>>,
    private val voiceRecordingsState: MutableState<List<VoiceRecording>>,
    private val noteFolderIdState: MutableState<Int?>,
    private val noteBackgroundColorState: MutableState<Color>
) {

    @Composable
    fun Content() {
        // Remembered on the constructor values. The other holders are also fixed fields of this
        // instance, so the cached lambda always refers to the same objects. Each tap launches a
        // new coroutine and returns at once, so two quick taps start two calls.
        val onClick: () -> Unit = remember(scope, titleState, noteId, noteTimestampState, noteDao, navController) {
            {
                scope.launch {
                    saveNoteAndNavigate(
                        scope = scope,
                        noteId = noteId,
                        noteDao = noteDao,
                        navController = navController,
                        titleState = titleState,
                        textFieldValueState = textFieldValueState,
                        checkboxItemsState = checkboxItemsState,
                        fileAttachmentsState = fileAttachmentsState,
                        imageAttachmentsState = imageAttachmentsState,
                        appliedStylesState = appliedStylesState,
                        voiceRecordingsState = voiceRecordingsState,
                        noteFolderIdState = noteFolderIdState,
                        noteTimestampState = noteTimestampState,
                        noteBackgroundColorState = noteBackgroundColorState,
                        true
                    )
                }
            }
        }
        IconButton(
            onClick = onClick
        ) {
            // The "Save" description gives screen readers a label for this icon-only button.
            Icon(Icons.Default.Check, contentDescription = "Save")
        }
    }
}
