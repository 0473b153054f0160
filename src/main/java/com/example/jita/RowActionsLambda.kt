package com.example.jita

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp

/**
 * Toolbar row of seven icon buttons: three toggle editor panels, two open dialogs, and two launch
 * the file and image pickers.
 */
internal class RowActionsLambda(
    val filePickerLauncher: ManagedActivityResultLauncher<String, List<Uri>>,
    val imagePickerLauncher: ManagedActivityResultLauncher<String, List<Uri>>,
    val showFormattingToolbar: MutableState<Boolean>,
    val showCheckboxWidget: MutableState<Boolean>,
    val showVoiceRecordingDialog: MutableState<Boolean>,
    val showTaskSelectionDialog: MutableState<Boolean>,
    val showNoteBackgroundColorPicker: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(`$composer`: Composer, `$changed`: Int) {
        if ((`$changed` and 0x3) == 0x2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1165736509, `$changed`, -1, "com.example.jita.NoteEditorScreen.<anonymous>.<anonymous> (NoteEditor.kt:1439)")
        }
        // Padding is applied before the scroll, so the 8dp sits outside the scrolling area. If the
        // buttons are wider than the screen, they scroll instead of being clipped. The scroll
        // position starts at 0.
        val modifier = ScrollKt.`horizontalScroll$default`(PaddingKt.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1f), Dp(8f)),
            ScrollKt.rememberScrollState(0, `$composer`, 0, 1), false, null, false, 14, null)
        val spaceEvenly: Arrangement.Horizontal = Arrangement.SpaceEvenly
        val centerVertically = Alignment.CenterVertically
        val launcher = filePickerLauncher
        val launcher1 = imagePickerLauncher
        val formattingState = showFormattingToolbar
        val checkboxState = showCheckboxWidget
        val voiceState = showVoiceRecordingDialog
        val taskState = showTaskSelectionDialog
        val colorPickerState = showNoteBackgroundColorPicker
        // Inline expansion of Row: the layout node is emitted directly with the buttons as its content
        ComposerKt.sourceInformationMarkerStart(`$composer`, 693286680, "CC(Row)P(2,1,3)98@4939L58,99@5002L130:Row.kt#2w3rfo")
        val policy = RowKt.rowMeasurePolicy(spaceEvenly, centerVertically, `$composer`, 54)
        ComposerKt.sourceInformationMarkerStart(`$composer`, -1323940314, "CC(Layout)P(!1,2)78@3182L23,81@3333L411:Layout.kt#80mrfh")
        val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(`$composer`, 0)
        val currentCompositionLocalMap = `$composer`.currentCompositionLocalMap
        val modifier1 = ComposedModifierKt.materializeModifier(`$composer`, modifier)
        val constructor = ComposeUiNode.Constructor
        ComposerKt.sourceInformationMarkerStart(`$composer`, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
        // A layout node can only be emitted into a composer with an applier. Otherwise
        // invalidApplier fails immediately.
        if (`$composer`.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        // The first composition creates the node. Later passes reuse the existing node and only
        // update the properties that differ.
        `$composer`.startReusableNode()
        if (`$composer`.inserting) {
            `$composer`.createNode(constructor)
        } else {
            `$composer`.useNode()
        }
        val updater = Updater<ComposeUiNode>(`$composer`)
        // Updater.set writes to the node only on insert or when the value differs from the
        // remembered one.
        updater.set(policy, ComposeUiNode.SetMeasurePolicy)
        updater.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The composite key hash gets the same treatment by hand: it is written on insert or when
        // it has changed, and is skipped otherwise.
        if (`$composer`.inserting || `$composer`.rememberedValue() != currentCompositeKeyHash) {
            `$composer`.updateRememberedValue(currentCompositeKeyHash)
            `$composer`.apply(currentCompositeKeyHash, setCompositeKeyHash)
        }
        updater.set(modifier1, ComposeUiNode.SetModifier)
        ComposerKt.sourceInformationMarkerStart(`$composer`, -407918630, "C100@5047L9:Row.kt#2w3rfo")
        val scope: RowScope = RowScopeInstance
        `$composer`.startReplaceGroup(495838476)
        // The toggles read the current value at click time instead of capturing it, so the
        // remembered handler stays correct without being recreated.
        var toggleFormatting = `$composer`.rememberedValue()
        if (toggleFormatting === Composer.Empty) {
            toggleFormatting = {
                setShowFormattingToolbar(formattingState, !showFormattingToolbarValue(formattingState))
            }
            `$composer`.updateRememberedValue(toggleFormatting)
        }
        `$composer`.endReplaceGroup()
        IconButtonKt.IconButton(toggleFormatting as () -> Unit, null, false, null, null, ComposableSingletonsNoteEditorKt.INSTANCE.`getLambda-8$app_release`(), `$composer`, 196614, 30)
        `$composer`.startReplaceGroup(495857508)
        var toggleCheckbox = `$composer`.rememberedValue()
        if (toggleCheckbox === Composer.Empty) {
            toggleCheckbox = {
                setShowCheckboxWidget(checkboxState, !showCheckboxWidgetValue(checkboxState))
            }
            `$composer`.updateRememberedValue(toggleCheckbox)
        }
        `$composer`.endReplaceGroup()
        IconButtonKt.IconButton(toggleCheckbox as () -> Unit, null, false, null, null, ComposableSingletonsNoteEditorKt.INSTANCE.`getLambda-9$app_release`(), `$composer`, 196614, 30)
        `$composer`.startReplaceGroup(495873097)
        var openVoiceRecording = `$composer`.rememberedValue()
        if (openVoiceRecording === Composer.Empty) {
            openVoiceRecording = {
                setShowVoiceRecordingDialog(voiceState, true)
            }
            `$composer`.updateRememberedValue(openVoiceRecording)
        }
        `$composer`.endReplaceGroup()
        IconButtonKt.IconButton(openVoiceRecording as () -> Unit, null, false, null, null, ComposableSingletonsNoteEditorKt.INSTANCE.`getLambda-10$app_release`(), `$composer`, 196614, 30)
        `$composer`.startReplaceGroup(495888043)
        // Unlike the state handlers, the picker handlers capture the launcher itself. They are
        // rebuilt whenever a different launcher instance arrives, so a click never goes to an
        // outdated launcher.
        val launcherChanged = `$composer`.changedInstance(launcher)
        var pickFiles = `$composer`.rememberedValue()
        if (launcherChanged || pickFiles === Composer.Empty) {
            pickFiles = {
                launcher.launch("*/*")
            }
            `$composer`.updateRememberedValue(pickFiles)
        }
        `$composer`.endReplaceGroup()
        IconButtonKt.IconButton(pickFiles as () -> Unit, null, false, null, null, ComposableSingletonsNoteEditorKt.INSTANCE.`getLambda-11$app_release`(), `$composer`, 196608, 30)
        `$composer`.startReplaceGroup(495902384)
        val launcher1Changed = `$composer`.changedInstance(launcher1)
        var pickImages = `$composer`.rememberedValue()
        if (launcher1Changed || pickImages === Composer.Empty) {
            pickImages = {
                launcher1.launch("image/*")
            }
            `$composer`.updateRememberedValue(pickImages)
        }
        `$composer`.endReplaceGroup()
        IconButtonKt.IconButton(pickImages as () -> Unit, null, false, null, null, ComposableSingletonsNoteEditorKt.INSTANCE.`getLambda-12$app_release`(), `$composer`, 196608, 30)
        `$composer`.startReplaceGroup(495916763)
        var openTaskSelection = `$composer`.rememberedValue()
        if (openTaskSelection === Composer.Empty) {
            openTaskSelection = {
                setShowTaskSelectionDialog(taskState, true)
            }
            `$composer`.updateRememberedValue(openTaskSelection)
        }
        `$composer`.endReplaceGroup()
        IconButtonKt.IconButton(openTaskSelection as () -> Unit, null, false, null, null, ComposableSingletonsNoteEditorKt.INSTANCE.`getLambda-13$app_release`(), `$composer`, 196614, 30)
        `$composer`.startReplaceGroup(495929435)
        var toggleColorPicker = `$composer`.rememberedValue()
        if (toggleColorPicker === Composer.Empty) {
            toggleColorPicker = {
                setShowNoteBackgroundColorPicker(colorPickerState, !showNoteBackgroundColorPickerValue(colorPickerState))
            }
            `$composer`.updateRememberedValue(toggleColorPicker)
        }
        `$composer`.endReplaceGroup()
        IconButtonKt.IconButton(toggleColorPicker as () -> Unit, null, false, null, null, ComposableSingletonsNoteEditorKt.INSTANCE.`getLambda-14$app_release`(), `$composer`, 196614, 30)
        // Markers are closed in reverse order of opening: Row content, then the node itself, then
        // ReusableComposeNode, Layout and Row. A mismatched order would corrupt the group
        // structure.
        ComposerKt.sourceInformationMarkerEnd(`$composer`)
        `$composer`.endNode()
        ComposerKt.sourceInformationMarkerEnd(`$composer`)
        ComposerKt.sourceInformationMarkerEnd(`$composer`)
        ComposerKt.sourceInformationMarkerEnd(`$composer`)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
