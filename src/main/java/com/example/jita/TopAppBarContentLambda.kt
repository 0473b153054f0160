/*
 * Builds the note editor's top app bar, coloured from the note's background colour state. The
 * class captures everything the bar's children need: the note's id, DAO, navigation controller,
 * coroutine scope and the editable content states. invoke passes these straight into
 * TopBarNavigationLambda and TopBarActionsLambda. Because invoke reads noteBackgroundColor through
 * noteBackgroundColorValue during composition, a change to that state recomposes the bar with new
 * colours.
 */
package com.example.jita

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.example.jita.data.NoteDao
import kotlinx.coroutines.CoroutineScope

internal class TopAppBarContentLambda(
    val noteBackgroundColor: MutableState<Color>,
    val scope: CoroutineScope,
    val title: MutableState<String>,
    val noteId: Int,
    val noteTimestamp: MutableState<Long>,
    val noteDao: NoteDao,
    val navController: NavHostController,
    val textFieldValue: MutableState<TextFieldValue>,
    val checkboxItems: MutableState<List<CheckboxItem>>,
    val fileAttachments: MutableState<List<FileAttachment>>,
    val imageAttachments: MutableState<List<ImageAttachment>>,
    val appliedStyles: MutableState<List<TextStyleInfo>>,
    val voiceRecordings: MutableState<List<VoiceRecording>>,
    val noteFolderId: MutableState<Int?>,
    val showMoreOptions: MutableState<Boolean>,
    val saveTxtLauncher: ManagedActivityResultLauncher<String, Uri?>,
    val savePdfLauncher: ManagedActivityResultLauncher<String, Uri?>
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // The container takes the background colour, and all three content colours come from
        // contentColorFor on that same value. contentColorFor picks the theme's matching content
        // colour when the background is a colour-scheme colour, and otherwise falls back to the
        // current LocalContentColor.
        val colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(
            containerColor = noteBackgroundColorValue(noteBackgroundColor),
            navigationIconContentColor = contentColorFor(noteBackgroundColorValue(noteBackgroundColor)),
            titleContentColor = contentColorFor(noteBackgroundColorValue(noteBackgroundColor)),
            actionIconContentColor = contentColorFor(noteBackgroundColorValue(noteBackgroundColor))
        )
        // A fresh TopBarNavigationLambda and TopBarActionsLambda are built on each pass.
        val navigationIcon: @Composable () -> Unit = {
            TopBarNavigationLambda(scope, title, noteId, noteTimestamp, noteDao, navController, textFieldValue, checkboxItems, fileAttachments, imageAttachments, appliedStyles, voiceRecordings, noteFolderId, noteBackgroundColor)()
        }
        // The wrapper is needed because TopAppBar calls actions with a RowScope receiver, and this
        // passes that receiver on as the explicit argument.
        val actions: @Composable RowScope.() -> Unit = {
            TopBarActionsLambda(showMoreOptions, title, saveTxtLauncher, savePdfLauncher)(this)
        }
        TopAppBar(
            title = ComposableSingletonsNoteEditorKt.lambda_1,
            navigationIcon = navigationIcon,
            actions = actions,
            colors = colors
        )
    }
}
