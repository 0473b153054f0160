/*
 * Opens a part's flashcards in list view and clears any card search left from earlier browsing.
 */
package com.example.jita

import androidx.compose.runtime.MutableState

class OpenPartAction(
    private val viewingPart: MutableState<Part?>,
    private val currentView: MutableState<FlashcardView>,
    private val isCardSearchActive: MutableState<Boolean>,
    private val cardSearchQuery: MutableState<String>
) : Function1<Part, Unit> { 
    override fun invoke(part: Part) {
        viewingPart.value = part
        currentView.value = FlashcardView.LIST
        // Search state is reset so the new part's list shows unfiltered.
        isCardSearchActive.value = false
        cardSearchQuery.value = ""
    }
}
