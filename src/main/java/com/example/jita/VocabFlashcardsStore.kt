/*
 * Keeps the vocabulary bookcases as one Gson JSON string in private preferences and gives the
 * screen helpers that change them. Bookcases and parts are treated as immutable copies: each
 * helper builds a changed copy, puts it into the caller's list by id and writes the whole list
 * back, which also fires the screen's preferences listener. Excel export is split in two steps
 * that share pendingExportTarget: an export call stores the target and opens the save dialog, and
 * writePendingExport writes it once a file is chosen. The file also speaks text through a
 * TextToSpeech engine and copies picked images into app storage.
 */
package com.example.jita

import android.content.Context
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.example.jita.viewmodels.localeForLanguage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

// Bookcases live as Gson JSON under "bookcases" in the "vocab_flashcards" preferences, as the view model reads them.
private fun vocabPrefs(context: Context) = context.getSharedPreferences("vocab_flashcards", Context.MODE_PRIVATE)

fun loadBookcasesFromPrefs(context: Context): List<Bookcase> {
    val json = vocabPrefs(context).getString("bookcases", null)
    // A missing or empty value, and JSON that fails to parse, both give an empty list instead of
    // an error.
    if (json.isNullOrEmpty()) return emptyList()
    return try {
        Gson().fromJson<List<Bookcase>>(json, object : TypeToken<List<Bookcase>>() {}.type)
    } catch (e: Exception) {
        emptyList()
    }
}

fun saveBookcasesToPrefs(context: Context, bookcases: List<Bookcase>) {
    // Serialises a copy of the list, and apply writes in the background without waiting.
    vocabPrefs(context).edit().putString("bookcases", Gson().toJson(bookcases.toList())).apply()
}

/**
 * Falls back to adding at the end when nothing is stored or the stored name is no longer an entry.
 */
fun loadAddPosition(context: Context): AddPosition =
    AddPosition.entries.firstOrNull { it.name == vocabPrefs(context).getString("add_position", null) } ?: AddPosition.LAST

fun loadSortOrder(context: Context): SortOrder =
    SortOrder.entries.firstOrNull { it.name == vocabPrefs(context).getString("sort_order", null) } ?: SortOrder.entries.first()

fun saveSortPreferences(context: Context, sortOrder: MutableState<SortOrder>, addNewPosition: MutableState<AddPosition>) {
    vocabPrefs(context).edit()
        .putString("sort_order", sortOrder.value.name)
        .putString("add_position", addNewPosition.value.name)
        .apply()
}

/**
 * FIRST inserts at index 0; every other position appends.
 */
private fun <T> MutableList<T>.addAt(position: AddPosition, item: T) =
    if (position == AddPosition.FIRST) add(0, item) else add(item)

fun addNewBookcase(bookcases: MutableList<Bookcase>, context: Context, position: AddPosition) {
    // One above the largest id in use: with ids 1 and 4 the new bookcase gets 5, and an empty list
    // starts at 1.
    val id = (bookcases.maxOfOrNull { it.id } ?: 0) + 1
    bookcases.addAt(position, Bookcase(id = id, name = "New Bookcase $id"))
    saveBookcasesToPrefs(context, bookcases)
}

fun addPartToBookcase(bookcases: MutableList<Bookcase>, context: Context, bookcase: Bookcase, part: Part, position: AddPosition) {
    val index = bookcases.indexOfFirst { it.id == bookcase.id }
    if (index < 0) return
    // Part ids are taken across all bookcases, not just this one, so a part id identifies a part
    // on its own.
    val id = (bookcases.flatMap { it.parts }.maxOfOrNull { it.id } ?: 0) + 1
    val parts = bookcases[index].parts.toMutableList().apply { addAt(position, part.copy(id = id)) }
    // The bookcase is marked expanded so the newly added part is shown.
    bookcases[index] = bookcases[index].copy(parts = parts, isExpanded = true)
    saveBookcasesToPrefs(context, bookcases)
}

/** Replaces [part] of [bookcase] with [newPart], keeps cardCount in step and saves; returns the new bookcase. */
fun replacePart(bookcases: MutableList<Bookcase>, context: Context, bookcase: Bookcase, part: Part, newPart: Part?): Bookcase? {
    val index = bookcases.indexOfFirst { it.id == bookcase.id }
    if (index < 0) return null
    // A null newPart drops the matching part through mapNotNull, which is how deletion works.
    val parts = bookcases[index].parts.mapNotNull { if (it.id == part.id) newPart else it }
    // The card count is recomputed from every part; parts of 3 and 2 cards give 5.
    val updated = bookcases[index].copy(parts = parts, cardCount = parts.sumOf { it.flashcards.size })
    bookcases[index] = updated
    saveBookcasesToPrefs(context, bookcases)
    return updated
}

fun editPart(
    bookcases: MutableList<Bookcase>, context: Context, selectedPart: MutableState<Part?>, selectedBookcase: MutableState<Bookcase?>,
    lastEditedPartId: MutableState<Int?>, bookcase: Bookcase, oldPart: Part, newPart: Part
) {
    // The new part keeps the old id so selections and views tied to that id still find it.
    val updated = replacePart(bookcases, context, bookcase, oldPart, newPart.copy(id = oldPart.id)) ?: return
    if (selectedBookcase.value?.id == updated.id) selectedBookcase.value = updated
    // Selections holding the old copies are moved to the fresh ones from the saved bookcase.
    if (selectedPart.value?.id == oldPart.id) selectedPart.value = updated.parts.first { it.id == oldPart.id }
    lastEditedPartId.value = oldPart.id
}

fun deletePart(
    bookcases: MutableList<Bookcase>, context: Context, selectedPart: MutableState<Part?>, selectedBookcase: MutableState<Bookcase?>,
    currentPart: MutableState<String>, bookcase: Bookcase, part: Part
) {
    val updated = replacePart(bookcases, context, bookcase, part, null) ?: return
    if (selectedBookcase.value?.id == updated.id) selectedBookcase.value = updated
    // Clearing a deleted selected part also resets its label to the placeholder text.
    if (selectedPart.value?.id == part.id) {
        selectedPart.value = null
        currentPart.value = "Select Part"
    }
}

fun addFlashcardToPart(
    bookcases: MutableList<Bookcase>, context: Context, selectedBookcase: MutableState<Bookcase?>, selectedPart: MutableState<Part?>,
    bookcase: Bookcase, part: Part, flashcard: FlashcardItem
) {
    // Reads the part from the list rather than from the caller's copy, so a stale copy cannot drop
    // cards added since.
    val current = bookcases.firstOrNull { it.id == bookcase.id }?.parts?.firstOrNull { it.id == part.id } ?: return
    val newPart = current.copy(flashcards = current.flashcards + flashcard)
    selectedBookcase.value = replacePart(bookcases, context, bookcase, current, newPart)
    selectedPart.value = newPart
    Toast.makeText(context, "Flashcard added", Toast.LENGTH_SHORT).show()
}

/**
 * Matches on creation time and word together; the first match wins, and -1 means no card matched.
 */
fun findFlashcardIndex(part: Part, flashcard: FlashcardItem): Int =
    part.flashcards.indexOfFirst { it.creationDate == flashcard.creationDate && it.front == flashcard.front }

/** Copies a picked image into app storage, so the card keeps it after the picker's grant ends. */
fun saveImageToStorage(context: Context, uri: Uri): String = try {
    // Names each copy by the current time in milliseconds inside a dedicated folder, which is
    // created when missing.
    val file = File(File(context.filesDir, "flashcard_images").apply { mkdirs() }, "img_${System.currentTimeMillis()}.jpg")
    context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
    file.absolutePath
} catch (e: Exception) {
    // When copying fails the card falls back to keeping the original URI string.
    uri.toString()
}

fun speakText(context: Context, ttsInitialized: MutableState<Boolean>, tts: MutableState<TextToSpeech?>, text: String, language: String) {
    val engine = tts.value
    if (!ttsInitialized.value || engine == null) {
        Toast.makeText(context, "Text to speech is not ready", Toast.LENGTH_SHORT).show()
        return
    }
    val locale = localeForLanguage(language)
    // The language is set on every call, since one engine serves words and meanings in different
    // languages.
    val result = engine.setLanguage(locale)
    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
        Toast.makeText(context, "Language not supported: $language", Toast.LENGTH_SHORT).show()
        return
    }
    // Flushing the queue cuts off anything still being spoken, so a new tap is heard at once.
    engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, "tts_id")
}

val vocabLanguages = listOf(
    "English (US)", "English (UK)", "German", "French", "Spanish", "Portuguese",
    "Italian", "Japanese", "Korean", "Chinese", "Russian", "Arabic"
)

// What the Excel save launcher writes once the user has chosen a file.
var pendingExportTarget: ExportTarget? = null

fun exportPartToExcel(context: Context, part: Part, launcher: ActivityResultLauncher<String>) {
    // An empty part is refused before the save dialog opens; bookcases are exported without this
    // check.
    if (part.flashcards.isEmpty()) {
        Toast.makeText(context, "This part has no flashcards to export", Toast.LENGTH_SHORT).show()
        return
    }
    pendingExportTarget = ExportTarget.Part(part)
    launcher.launch("${part.name}.xlsx")
}

fun exportBookcaseToExcel(context: Context, bookcase: Bookcase, launcher: ActivityResultLauncher<String>) {
    pendingExportTarget = ExportTarget.Bookcase(bookcase)
    launcher.launch("${bookcase.name}.xlsx")
}

/** Writes the pending export into the file the user chose. */
fun writePendingExport(context: Context, uri: Uri) {
    // The target is taken and cleared before writing, so a repeated callback writes nothing.
    val target = pendingExportTarget ?: return
    pendingExportTarget = null
    val out = context.contentResolver.openOutputStream(uri) ?: return
    // Only success is reported; a failed export shows no message from here.
    val done: (Boolean) -> Unit = { ok -> if (ok) Toast.makeText(context, "Exported to Excel", Toast.LENGTH_SHORT).show() }
    when (target) {
        is ExportTarget.Part -> ExcelExportUtil.exportPartToExcel(context, target.partData, out, done)
        is ExportTarget.Bookcase -> ExcelExportUtil.exportBookcaseToExcel(context, target.bookcaseData, out, done)
    }
}

/** Appends the cards read from [uri] to [targetPart] in the stored bookcases; the screen reloads on the change. */
fun importExcelToFlashcards(context: Context, sourceBookcase: Bookcase, targetPart: Part, uri: Uri) {
    ExcelImportUtil.importFlashcardsFromExcel(context, uri, onSuccess = { cards ->
        val bookcases = loadBookcasesFromPrefs(context).toMutableList()
        val part = bookcases.firstOrNull { it.id == sourceBookcase.id }?.parts?.firstOrNull { it.id == targetPart.id }
        if (part != null) {
            replacePart(bookcases, context, sourceBookcase, part, part.copy(flashcards = part.flashcards + cards))
            Toast.makeText(context, "Imported ${cards.size} flashcards", Toast.LENGTH_SHORT).show()
        }
    }, onError = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() })
}
