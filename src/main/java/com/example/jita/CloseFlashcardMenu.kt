/*
 * Click handler that closes the flashcard dropdown menu by clearing its shared visibility flag.
 */
package com.example.jita

import androidx.compose.runtime.MutableState

internal class CloseFlashcardMenu(
    private val showMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
    }
}
