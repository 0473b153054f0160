/*
 * Renders the flashcard screen's Material 3 top bar by delegating its three slots to helper
 * composables for the title, the navigation icon and the actions, and passing each the state
 * holders it needs. The class holds only references to holders passed in by the caller. The same
 * holder objects go to several helpers, so a change made through one holder shows up wherever else
 * that holder is read, and triggers recomposition there.
 */
package com.example.jita

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController

/**
 * Implementing the composable function type lets an instance be called like a composable lambda,
 * so callers can pass it wherever a top-bar slot is expected.
 */
internal class VocabFlashcardsTopAppBar (
    private val currentView: MutableState<FlashcardView>,
    private val currentTitle: MutableState<String>,
    private val showBookcaseMenu: MutableState<Boolean>,
    private val bookcases: SnapshotStateList<Bookcase>,
    private val context: Context,
    private val selectedBookcase: MutableState<Bookcase?>,
    private val selectedPart: MutableState<Part?>,
    private val showPartMenu: MutableState<Boolean>,
    private val currentPart: MutableState<String>,
    private val isCardSearchActive: MutableState<Boolean>,
    private val cardSearchQuery: MutableState<String>,
    private val viewingPart: MutableState<Part?>,
    private val isSearchActive: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val navController: NavHostController,
    private val isCardFlipped: MutableState<Boolean>,
    private val excelFileSaveLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val frontText: MutableState<String>,
    private val meaningText: MutableState<String>,
    private val imageUri: MutableState<Uri?>,
    private val pronunciationText: MutableState<String>,
    private val descriptionText: MutableState<String>,
    private val showSettingsDialog: MutableState<Boolean>,
    private val showCardSettingsDialog: MutableState<Boolean>,
) : @Composable () -> Unit
{
    // Opting in is required because the Material 3 TopAppBar is marked experimental.
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // Each slot builds a new helper on every recomposition and invokes it at once. The actions
        // slot calls invoke inside with(...), so the call resolves with the helper as receiver.
        // All four colours use the primary scheme, with onPrimary for the title and both icon sets
        // so they contrast with the primary container.
        TopAppBar(
            title = { 
                VocabFlashcardsTitle (
                    currentView, currentTitle, showBookcaseMenu, bookcases, context, selectedBookcase,
                    selectedPart, showPartMenu, currentPart, isCardSearchActive, cardSearchQuery,
                    viewingPart, isSearchActive, searchQuery
                )()
            },
            navigationIcon = {
                VocabFlashcardsNavigationIcon (
                    navController, currentView, isSearchActive, searchQuery, isCardSearchActive, cardSearchQuery,
                    isCardFlipped
                )()
            },
            actions = {
                with(VocabFlashcardsTopBarActions (
                    context, bookcases, excelFileSaveLauncher, currentView, frontText, meaningText,
                    selectedPart, selectedBookcase, imageUri, pronunciationText, descriptionText,
                    currentTitle, currentPart, isSearchActive, showSettingsDialog, isCardSearchActive,
                    showCardSettingsDialog, viewingPart,
                    )) { invoke() }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primary,
                titleContentColor = MaterialTheme.colorScheme.onPrimary,
                navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                actionIconContentColor = MaterialTheme.colorScheme.onPrimary
            )
        )
    }
}
