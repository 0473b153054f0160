/*
 * Supplies the top-bar action buttons for the flashcards screen, chosen by the current view and
 * search state. EDIT shows Add. BOOKCASES and LIST show settings and search, and LIST also shows
 * export, but only while their search is closed. Add validates the form, stores any picked image,
 * builds a FlashcardItem and hands it to addFlashcardToPart. It then updates the title and part
 * labels and clears the text and image inputs. Export delegates to exportPartToExcel with the
 * caller's save launcher. Every click only writes to state holders shared with the caller.
 */
package com.example.jita

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

@Stable
class VocabFlashcardsTopBarActions internal constructor(
    private val context: Context,
    private val bookcases: SnapshotStateList<Bookcase>,
    private val excelFileSaveLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val currentView: MutableState<FlashcardView>,
    private val frontText: MutableState<String>,
    private val meaningText: MutableState<String>,
    private val selectedPart: MutableState<Part?>,
    private val selectedBookcase: MutableState<Bookcase?>,
    private val imageUri: MutableState<Uri?>,
    private val pronunciationText: MutableState<String>,
    private val descriptionText: MutableState<String>,
    private val currentTitle: MutableState<String>,
    private val currentPart: MutableState<String>,
    private val isSearchActive: MutableState<Boolean>,
    private val showSettingsDialog: MutableState<Boolean>,
    private val isCardSearchActive: MutableState<Boolean>,
    private val showCardSettingsDialog: MutableState<Boolean>,
    private val viewingPart: MutableState<Part?>
) {
    @Composable
    operator fun RowScope.invoke() {
        // The first matching branch wins. CALENDAR and FLASHCARD, and any view with its search
        // open, match nothing and get no actions, so the search bar has the row to itself.
        when {
            currentView.value == FlashcardView.EDIT -> {
                // Remembered against context and bookcases only. onAddClick reads the form holders
                // when clicked, so it always sees the latest input.
                TextButton(onClick = remember(context,
                    bookcases) { { onAddClick() } }) { Text("Add") }
            }
            currentView.value == FlashcardView.BOOKCASES && !isSearchActive.value -> {
                IconButton(
                    onClick = remember { { showSettingsDialog.value = true } }
                ) { Icon(imageVector = Icons.Default.Settings,
                        contentDescription = "Settings") }
                IconButton(
                    onClick = remember { { isSearchActive.value = true } }
                ) { Icon(imageVector = Icons.Default.Search,
                        contentDescription = "Search") }
            }
            currentView.value == FlashcardView.LIST &&
                    !isCardSearchActive.value -> {
                IconButton(
                    onClick = remember { { showCardSettingsDialog.value = true } }
                ) { Icon(imageVector = Icons.Default.Settings,
                        contentDescription = "Card Settings") }
                IconButton(
                    onClick = remember { { isCardSearchActive.value = true } }
                ) { Icon(imageVector = Icons.Default.Search,
                        contentDescription = "Search Flashcards") }
                IconButton(onClick = remember(context,
                    excelFileSaveLauncher) { { onExportClick() } }) {
                    Icon(imageVector = Icons.Default.FileDownload, contentDescription = "Export to Excel")
                }

            }
        }
    }

    /**
     * The error messages below check word, meaning, bookcase, then part, so only the first gap is
     * reported. For example, a blank word with no bookcase chosen shows "Word field cannot be
     * empty".
     */
    private fun onAddClick() {
        // Validate input fields with specific error messages
        if (frontText.value.isNotBlank() &&
            meaningText.value.isNotBlank() &&
            selectedPart.value != null &&
            selectedBookcase.value != null) {

            Log.d("VocabFlashcards", "Add button clicked with valid inputs")
            Log.d("VocabFlashcards", "Selected bookcase: ${selectedBookcase.value?.name} (ID: ${selectedBookcase.value?.id})")
            Log.d("VocabFlashcards", "Selected part: ${selectedPart.value?.name} (ID: ${selectedPart.value?.id})")
            Log.d("VocabFlashcards", "Word: ${frontText.value}, Meaning: ${meaningText.value}")

            // Save image to persistent storage first
            val flashcardImageUri = if (imageUri.value != null) {
                saveImageToStorage(context, imageUri.value!!)
            } else {
                ""
            }

            // creationDate is the wall-clock time in milliseconds at the moment Add is pressed.
            // imageUri holds whatever saveImageToStorage returned, or an empty value when no image
            // was picked.
            val newFlashcard = FlashcardItem(
                front = frontText.value,
                back = meaningText.value,
                pronunciation = pronunciationText.value,
                description = descriptionText.value,
                imageUri = flashcardImageUri,
                creationDate = System.currentTimeMillis()
            )

            // The call receives both the selection holders and their current values. The !! cannot
            // throw here because the enclosing condition already required both to be non-null.
            addFlashcardToPart(
                bookcases, context, selectedBookcase, selectedPart,
                selectedBookcase.value!!, selectedPart.value!!, newFlashcard
            )

            // Set current selection based on the saved flashcard while still in edit view
            currentTitle.value = selectedBookcase.value?.name ?: "Bookcase"
            // The labels read the holders after addFlashcardToPart returns, so they reflect
            // whatever selection that call leaves in place.
            currentPart.value = selectedPart.value?.name ?: "Part"

            // Reset inputs
            frontText.value = ""
            // The bookcase and part selections are deliberately not reset, so repeated Adds go
            // into the same part until the user picks another.
            meaningText.value = ""
            pronunciationText.value = ""
            descriptionText.value = ""
            imageUri.value = null
        } else {
            // Create specific error message
            Log.d("VocabFlashcards", "Add validation failed: frontText: ${frontText.value}, meaningText: ${meaningText.value}, selectedBookcase: ${selectedBookcase.value?.name}, selectedPart: ${selectedPart.value?.name}")
            val errorMessage = when {
                frontText.value.isBlank() -> "Word field cannot be empty"
                meaningText.value.isBlank() -> "Meaning field cannot be empty"
                selectedBookcase.value == null -> "Please select a bookcase first"
                selectedPart.value == null -> "Please select a part first"
                else -> "Please fill in all required fields"
            }
            // Only one short toast is shown per failed attempt, and no input is changed, so the
            // user can correct the field and press Add again.
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onExportClick() {
        // Export needs a part being viewed. The launcher is passed through so exportPartToExcel
        // can start the save-file request itself.
        if (viewingPart.value != null) {
            exportPartToExcel(context, viewingPart.value!!, excelFileSaveLauncher)
        } else {
            Toast.makeText(context, "Please select a part to export", Toast.LENGTH_SHORT).show()
        }
    }
}
