package com.example.jita

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt

/**
 * Actions slot of the top bar: an overflow icon button and a dropdown menu whose open state lives
 * in showMoreOptions.
 */
internal class TopBarActionsLambda(
    val showMoreOptions: MutableState<Boolean>,
    val title: MutableState<String>,
    val saveTxtLauncher: ManagedActivityResultLauncher<String, Uri?>,
    val savePdfLauncher: ManagedActivityResultLauncher<String, Uri?>
) : Function3<RowScope, Composer, Int, Unit> {
    override operator fun invoke(`$receiver`: RowScope, `$composer`: Composer, `$changed`: Int) {
        // When the change flags report no changed input and the composer allows skipping, the
        // previous output is kept and nothing below runs.
        if ((`$changed` and 0x11) == 0x10 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(980836440, `$changed`, -1, "com.example.jita.NoteEditorScreen.<anonymous>.<anonymous> (NoteEditor.kt:1387)")
        }
        // Remembered click handler that opens the overflow menu
        `$composer`.startReplaceGroup(746212788)
        val p = showMoreOptions
        // Created once and reused on later passes; it captures only the showMoreOptions holder,
        // which is a constructor value, so it never needs rebuilding.
        var openMenu = `$composer`.rememberedValue()
        if (openMenu === Composer.Empty) {
            openMenu = {
                setShowMoreOptions(p, true)
            }
            `$composer`.updateRememberedValue(openMenu)
        }
        `$composer`.endReplaceGroup()
        IconButtonKt.IconButton(openMenu as () -> Unit, null, false, null, null, ComposableSingletonsNoteEditorKt.INSTANCE.`getLambda-3$app_release`(), `$composer`, 196614, 30)
        // Reading the state during composition subscribes this lambda, so setting showMoreOptions
        // recomposes the menu open or closed.
        val expanded = showMoreOptionsValue(showMoreOptions)
        // Remembered dismiss handler that closes the overflow menu
        `$composer`.startReplaceGroup(746227925)
        val q = showMoreOptions
        var closeMenu = `$composer`.rememberedValue()
        if (closeMenu === Composer.Empty) {
            closeMenu = {
                setShowMoreOptions(q, false)
            }
            `$composer`.updateRememberedValue(closeMenu)
        }
        `$composer`.endReplaceGroup()
        AndroidMenu_androidKt.DropdownMenu_IlH_yew(
            expanded,
            closeMenu as () -> Unit,
            null,
            0L,
            null,
            null,
            null,
            0L,
            0f,
            0f,
            null,
            ComposableLambdaKt.rememberComposableLambda(1837615485, true, DropdownMenuContentLambda(title, saveTxtLauncher, savePdfLauncher, showMoreOptions), `$composer`, 0x36),
            `$composer`,
            0x30, 0x30, 0x7FC
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
