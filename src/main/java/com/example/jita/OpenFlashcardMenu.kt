/*
 * Opens the flashcard dropdown menu by setting its shared visibility flag to true.
 */
package com.example.jita

import androidx.compose.runtime.MutableState

internal class OpenFlashcardMenu(
    private val showMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMenu.value = true
    }
}
