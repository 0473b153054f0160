/*
 * Provides the back button for the flashcards screen. Each click unwinds one level of state. An
 * open search is closed and its query cleared before the view changes. A flipped card is turned
 * back before returning to the list. Only the EDIT view leaves the screen through the nav
 * controller. All state lives in MutableState holders shared with the caller, so each write here
 * recomposes whatever reads them.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

@Stable
class VocabFlashcardsNavigationIcon internal constructor(
    private val navController: NavHostController,
    private val currentView: MutableState<FlashcardView>,
    private val isSearchActive: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val isCardSearchActive: MutableState<Boolean>,
    private val cardSearchQuery: MutableState<String>,
    private val isCardFlipped: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = remember(navController) { { onNavigationClick() } }
        ) { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back") }
    }

    private fun onNavigationClick() {
        when (currentView.value) {
            FlashcardView.BOOKCASES -> {
                // An open bookcase search takes priority: the first back press only closes it, and
                // a second press moves to EDIT.
                if (isSearchActive.value) {
                    isSearchActive.value = false
                    searchQuery.value = ""
                } else currentView.value = FlashcardView.EDIT
            }
            FlashcardView.LIST -> {
                if (isCardSearchActive.value) {
                    isCardSearchActive.value = false
                    cardSearchQuery.value = ""
                } else {
                    currentView.value = FlashcardView.BOOKCASES
                }
            }
            FlashcardView.FLASHCARD -> {
                // Cleared before leaving so the flip state does not carry over to the next card
                // opened.
                isCardFlipped.value = false
                currentView.value = FlashcardView.LIST
            }
            FlashcardView.EDIT -> {
                // From EDIT view: back leaves the screen
                navController.navigateUp()
            }
            FlashcardView.CALENDAR -> {
                // From Calendar view: back should return to Edit view
                currentView.value = FlashcardView.EDIT
            }
        }
    }
}
