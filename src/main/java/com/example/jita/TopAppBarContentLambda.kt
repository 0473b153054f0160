package com.example.jita

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.example.jita.data.NoteDao
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the editor's top app bar. The title comes from a shared singleton, and all editable
 * note state is passed through to the navigation icon.
 */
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
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(`$composer`: Composer, `$changed`: Int) {
        if ((`$changed` and 0x3) == 0x2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-187643289, `$changed`, -1, "com.example.jita.NoteEditorScreen.<anonymous> (NoteEditor.kt:1362)")
        }
        // The container uses the note's background color. Navigation icon, title and action icon
        // colors all use contentColorFor of that same color, so they stay readable whatever
        // background the note has. The scrolled container color is left at its default.
        val colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors_zjMxDiM(
            noteBackgroundColorValue(noteBackgroundColor),
            0L,
            ColorSchemeKt.contentColorFor_ek8zF_U(noteBackgroundColorValue(noteBackgroundColor), `$composer`, 0),
            ColorSchemeKt.contentColorFor_ek8zF_U(noteBackgroundColorValue(noteBackgroundColor), `$composer`, 0),
            ColorSchemeKt.contentColorFor_ek8zF_U(noteBackgroundColorValue(noteBackgroundColor), `$composer`, 0),
            `$composer`,
            TopAppBarDefaults.`$stable` shl 15, 2
        )
        // rememberComposableLambda keeps one lambda instance across recompositions and swaps in
        // the new block, so TopAppBar sees a stable slot argument even though a fresh
        // TopBarNavigationLambda is built on each pass.
        val navigationIcon = ComposableLambdaKt.rememberComposableLambda(357221985, true,
            TopBarNavigationLambda(scope, title, noteId, noteTimestamp, noteDao, navController, textFieldValue, checkboxItems, fileAttachments, imageAttachments, appliedStyles, voiceRecordings, noteFolderId, noteBackgroundColor),
            `$composer`, 0x36)
        // This key, 980836440, is also the trace key inside TopBarActionsLambda. The actions slot
        // is remembered the same way as the navigation icon.
        val actions = ComposableLambdaKt.rememberComposableLambda(980836440, true,
            TopBarActionsLambda(showMoreOptions, title, saveTxtLauncher, savePdfLauncher),
            `$composer`, 0x36)
        AppBarKt.TopAppBar_GHTll3U(
            ComposableSingletonsNoteEditorKt.INSTANCE.`getLambda-1$app_release`(),
            null,
            navigationIcon,
            actions,
            0f,
            null,
            colors,
            null,
            `$composer`,
            0xD86, 0xB2
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
