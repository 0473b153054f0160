/*
 * Runs the vocabulary flashcard screen as one Compose function that switches between edit,
 * bookcase, card-list, study and calendar views by the value of currentView. All views read and
 * change one SnapshotStateList of bookcases, loaded from preferences on first composition and
 * written back through the store helpers after each change. A preferences listener reloads that
 * list when other code writes it, and bookcasesVersion is bumped after card edits so the cached,
 * filtered list view recomputes. Dialogs for settings, card sorting and card editing are drawn
 * after the Scaffold and shown by their own boolean flags.
 */
package com.example.jita

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date

/**
 * Compares calendar year and day of year, so two times match whenever they fall on the same local
 * day, whatever their hour.
 */
private fun sameDay(a: Calendar, b: Calendar) =
    a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

/**
 * Builds a Calendar in the default time zone for an epoch-millisecond time, as used for card
 * creation dates.
 */
private fun calendarOf(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }

/**
 * Vocabulary flashcards: one screen whose views (EDIT, BOOKCASES, LIST, FLASHCARD, CALENDAR) share the
 * bookcase list kept in the "vocab_flashcards" preferences.
 */
@Composable
fun VocabFlashcardsScreen(navController: NavHostController) {
    // Every piece of screen state below is remembered here and handed down as MutableState, so
    // child composables and callbacks write into the same holders this function reads.
    val context = LocalContext.current
    // Taken from preferences only on first composition; later outside changes arrive through the
    // listener registered below.
    val bookcases = remember { loadBookcasesFromPrefs(context).toMutableStateList() }
    val currentView = remember { mutableStateOf(FlashcardView.EDIT) }
    val currentTitle = remember { mutableStateOf("Select Bookcase") }
    val currentPart = remember { mutableStateOf("Select Part") }
    val showBookcaseMenu = remember { mutableStateOf(false) }
    val showPartMenu = remember { mutableStateOf(false) }
    val selectedBookcase = remember { mutableStateOf<Bookcase?>(null) }
    val selectedPart = remember { mutableStateOf<Part?>(null) }
    val viewingPart = remember { mutableStateOf<Part?>(null) }
    val isSearchActive = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }
    val isCardSearchActive = remember { mutableStateOf(false) }
    val cardSearchQuery = remember { mutableStateOf("") }
    val isCardFlipped = remember { mutableStateOf(false) }
    val currentCardIndex = remember { mutableStateOf(0) }
    val frontText = remember { mutableStateOf("") }
    val meaningText = remember { mutableStateOf("") }
    val pronunciationText = remember { mutableStateOf("") }
    val descriptionText = remember { mutableStateOf("") }
    val imageUri = remember { mutableStateOf<Uri?>(null) }
    val showSettingsDialog = remember { mutableStateOf(false) }
    val showCardSettingsDialog = remember { mutableStateOf(false) }
    val sortOrder = remember { mutableStateOf(loadSortOrder(context)) }
    // Card sort order starts at the first SortOrder entry on every visit, unlike the bookcase
    // order, which is read from preferences.
    val cardSortOrder = remember { mutableStateOf(SortOrder.entries.first()) }
    val addNewPosition = remember { mutableStateOf(loadAddPosition(context)) }
    val lastEditedPartId = remember { mutableStateOf<Int?>(null) }
    // Bumped after a card edit so the list view's remembered filter runs again even when its other
    // keys compare equal.
    val bookcasesVersion = remember { mutableLongStateOf(0L) }
    val editingBookcase = remember { mutableStateOf<Bookcase?>(null) }
    val editingPart = remember { mutableStateOf<Part?>(null) }
    val editingFlashcard = remember { mutableStateOf<FlashcardItem?>(null) }
    // Stays -1 until a card is chosen for editing; the save handler refuses any index outside the
    // part's cards.
    val editingFlashcardIndex = remember { mutableStateOf(-1) }
    val showEditFlashcardDialog = remember { mutableStateOf(false) }
    val ttsInitialized = remember { mutableStateOf(false) }
    val textToSpeech = remember { mutableStateOf<TextToSpeech?>(null) }

    // The engine is built once per context and starts asynchronously; ttsInitialized turns true
    // only when the init callback reports SUCCESS, and speakText refuses to talk before that.
    DisposableEffect(context) {
        textToSpeech.value = TextToSpeech(context) { status -> ttsInitialized.value = status == TextToSpeech.SUCCESS }
        TextToSpeechDisposable(textToSpeech)
    }
    // Cards imported from Excel are written to the preferences directly; take them in from there.
    DisposableEffect(context) {
        // The same preferences file and key the store writes, so both saves made by this screen
        // and imports made elsewhere trigger the listener.
        val prefs = context.getSharedPreferences("vocab_flashcards", Context.MODE_PRIVATE)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "bookcases") {
                // Re-reads the whole list and replaces it only when it differs, so a save made
                // from this same list does not churn the state.
                val stored = loadBookcasesFromPrefs(context)
                if (stored != bookcases.toList()) {
                    bookcases.clear()
                    bookcases.addAll(stored)
                    // Re-points the open part at its fresh copy by id, or clears it to null when
                    // that part no longer exists.
                    viewingPart.value = stored.flatMap { it.parts }.firstOrNull { it.id == viewingPart.value?.id }
                }
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // Unregistering stops the listener from holding on to this screen's state after it leaves
        // composition.
        onDispose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
    // The callback gets null when the user cancels the save dialog, and then nothing is written.
    val excelFileSaveLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    ) { uri -> if (uri != null) writePendingExport(context, uri) }
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> imageUri.value = uri }
    // One speak function shared by the study and calendar views so they need not carry the
    // text-to-speech state themselves.
    val speak: (String, String) -> Unit = { text, language -> speakText(context, ttsInitialized, textToSpeech, text, language) }

    Scaffold(
        topBar = { VocabFlashcardsTopAppBar(
            currentView, currentTitle, showBookcaseMenu, bookcases, context, selectedBookcase, selectedPart, showPartMenu,
            currentPart, isCardSearchActive, cardSearchQuery, viewingPart, isSearchActive, searchQuery, navController,
            isCardFlipped, excelFileSaveLauncher, frontText, meaningText, imageUri, pronunciationText, descriptionText,
            showSettingsDialog, showCardSettingsDialog
        )() },
        bottomBar = {
            BottomAppBar(containerColor = MaterialTheme.colorScheme.primary) { VocabFlashcardsBottomBarButtons(navController, currentView)(this) }
        },
        floatingActionButton = { AddBookcaseButton(bookcases, context, currentView, addNewPosition)() }
    ) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            // Only the branch for the current view is composed, so state remembered inside a
            // branch is lost when the view changes.
            when (currentView.value) {
                FlashcardView.EDIT -> {
                    // Keyed on the selected part, so choosing another part resets the spoken
                    // languages to that part's settings, or to the first listed language when no
                    // part is chosen.
                    val wordLanguage = remember(selectedPart.value) { mutableStateOf(selectedPart.value?.wordLanguage ?: vocabLanguages[0]) }
                    val meaningLanguage = remember(selectedPart.value) { mutableStateOf(selectedPart.value?.meaningLanguage ?: vocabLanguages[0]) }
                    Column(modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
                        SpeakableField("Word", frontText) {
                            AnimatedVisibility(frontText.value.isNotBlank()) {
                                WordSpeakButton(context, frontText, wordLanguage, ttsInitialized, textToSpeech)(this)
                            }
                        }
                        SpeakableField("Meaning", meaningText) {
                            AnimatedVisibility(meaningText.value.isNotBlank()) {
                                MeaningSpeakButton(context, meaningText, meaningLanguage, ttsInitialized, textToSpeech)(this)
                            }
                        }
                        // Pronunciation gets no speak button; the empty slot keeps its row the
                        // same shape as the others.
                        SpeakableField("Pronunciation", pronunciationText) {}
                        SpeakableField("Description", descriptionText) {
                            AnimatedVisibility(descriptionText.value.isNotBlank()) {
                                DescriptionSpeakButton(context, descriptionText, meaningLanguage, ttsInitialized, textToSpeech)(this)
                            }
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            TextButton(onClick = { imagePicker.launch("image/*") }) { Text(if (imageUri.value == null) "Add image" else "Change image") }
                            if (imageUri.value != null) TextButton(onClick = { imageUri.value = null }) { Text("Remove image") }
                        }
                        // Shown at a fixed height so a tall image cannot push the fields off
                        // screen.
                        imageUri.value?.let { AsyncImage(model = it, contentDescription = "Card image", modifier = Modifier.height(160.dp)) }
                    }
                }
                FlashcardView.BOOKCASES -> {
                    // A null comparator leaves the bookcases in stored order.
                    val comparator = bookcaseComparator(sortOrder.value)
                    // The search text is trimmed and matched case-insensitively anywhere in the
                    // name.
                    val visible = bookcases.filter { it.name.contains(searchQuery.value.trim(), ignoreCase = true) }
                        .let { if (comparator != null) it.sortedWith(comparator) else it }
                    // Drawn in the same Box as the list below, so the message and the empty list
                    // share the space.
                    if (visible.isEmpty()) {
                        Text("No bookcases yet. Tap + to add one.", modifier = Modifier.padding(24.dp).fillMaxWidth(), textAlign = TextAlign.Center)
                    }
                    LazyColumn {
                        items(visible.size) { index ->
                            BookcaseItemContent(
                                visible, bookcases, context, excelFileSaveLauncher, selectedPart, selectedBookcase, lastEditedPartId,
                                currentPart, viewingPart, currentView, isCardSearchActive, cardSearchQuery
                            )(this, index)
                        }
                    }
                }
                // Shows the cards of viewingPart, filtered by the card search and ordered by the
                // card sort setting.
                FlashcardView.LIST -> {
                    val part = viewingPart.value
                    val cards = part?.flashcards.orEmpty()
                    // Filtering and sorting run only when a key changes; the version key covers
                    // edits that keep the part's identity the same.
                    val visible = remember(part, bookcasesVersion.longValue, cardSearchQuery.value, cardSortOrder.value) {
                        val comparator = cardComparator(cardSortOrder.value)
                        val q = cardSearchQuery.value.trim()
                        // A card matches when either its word or its meaning contains the trimmed
                        // query, ignoring case.
                        cards.filter { it.front.contains(q, true) || it.back.contains(q, true) }
                            .let { if (comparator != null) it.sortedWith(comparator) else it }
                    }
                    if (visible.isEmpty()) Text("No flashcards", modifier = Modifier.padding(24.dp).fillMaxWidth(), textAlign = TextAlign.Center)
                    LazyColumn {
                        items(visible.size) { index ->
                            Box(modifier = Modifier.clickable {
                                // Maps the tapped row back to its position in the unsorted part,
                                // which is what the study view indexes; with cards [b, a] sorted
                                // ascending, tapping row 0 (a) opens index 1.
                                currentCardIndex.value = cards.indexOf(visible[index])
                                isCardFlipped.value = false
                                currentView.value = FlashcardView.FLASHCARD
                            }) {
                                FlashcardItemContent(
                                    visible, context, bookcases, cards, viewingPart, ttsInitialized, textToSpeech, editingBookcase,
                                    editingPart, editingFlashcard, editingFlashcardIndex, showEditFlashcardDialog, selectedPart, bookcasesVersion
                                )(this@items, index)
                            }
                        }
                    }
                }
                // The study view receives the part itself, not the filtered list, so paging moves
                // through every card in stored order.
                FlashcardView.FLASHCARD -> FlashcardStudyView(viewingPart.value, currentCardIndex, isCardFlipped, speak)
                FlashcardView.CALENDAR -> FlashcardCalendarView(bookcases, context, speak,
                    onFlashcardClick = { flashcard, _, part ->
                        if (part != null) {
                            viewingPart.value = part
                            // A card that cannot be found gives -1, which is raised to 0 so the
                            // study view opens on the first card.
                            currentCardIndex.value = findFlashcardIndex(part, flashcard).coerceAtLeast(0)
                            isCardFlipped.value = false
                            currentView.value = FlashcardView.FLASHCARD
                        }
                    },
                    onEdit = { bookcase, part, card, index ->
                        editingBookcase.value = bookcase; editingPart.value = part
                        editingFlashcard.value = card; editingFlashcardIndex.value = index
                        showEditFlashcardDialog.value = true
                    },
                    onDelete = { bookcase, part, index ->
                        replacePart(bookcases, context, bookcase, part, part.copy(flashcards = part.flashcards.filterIndexed { i, _ -> i != index }))
                    }
                )
            }
        }
    }

    // Choices made in this dialog change sortOrder and addNewPosition at once; the save button
    // writes them to preferences.
    if (showSettingsDialog.value) {
        AlertDialog(
            onDismissRequest = { showSettingsDialog.value = false },
            title = { Text("Bookcase settings") },
            text = {
                Column {
                    Text("Sort bookcases", fontWeight = FontWeight.Bold)
                    // One radio row per SortOrder entry, so a new entry shows up here with the
                    // "Order added" label unless it is given its own.
                    SortOrder.entries.forEach { RadioRow(sortOrderLabel(it), sortOrder.value == it) { sortOrder.value = it } }
                    Text("Add new items", fontWeight = FontWeight.Bold)
                    AddPosition.entries.forEach { RadioRow(if (it == AddPosition.FIRST) "At the top" else "At the bottom", addNewPosition.value == it) { addNewPosition.value = it } }
                }
            },
            confirmButton = { SortSaveButton(context, sortOrder, addNewPosition, showSettingsDialog)() },
            dismissButton = { SettingsCloseButton(showSettingsDialog)() }
        )
    }
    // The card sort choice applies at once and is kept only in memory.
    if (showCardSettingsDialog.value) {
        AlertDialog(
            onDismissRequest = { showCardSettingsDialog.value = false },
            title = { Text("Sort cards") },
            text = { Column { SortOrder.entries.forEach { RadioRow(sortOrderLabel(it), cardSortOrder.value == it) { cardSortOrder.value = it } } } },
            confirmButton = { TextButton(onClick = { showCardSettingsDialog.value = false }) { Text("OK") } }
        )
    }
    // Read once into a local so the smart cast to non-null holds for the dialog call.
    val editing = editingFlashcard.value
    if (showEditFlashcardDialog.value && editing != null) {
        EditFlashcardDialog(editing, onDismiss = { showEditFlashcardDialog.value = false }) { updated ->
            showEditFlashcardDialog.value = false
            // With no bookcase remembered the edit is dropped; the dialog has already been closed
            // above.
            val bookcase = editingBookcase.value ?: return@EditFlashcardDialog
            // Prefers the part as stored in the remembered bookcase, falling back to the part
            // captured when editing began.
            val part = bookcase.parts.firstOrNull { it.id == editingPart.value?.id } ?: editingPart.value ?: return@EditFlashcardDialog
            val index = editingFlashcardIndex.value
            // Guards against an index that no longer points at a card, such as after the part
            // shrank.
            if (index !in part.flashcards.indices) return@EditFlashcardDialog
            // A null result from the dialog means delete, so the card is removed; otherwise it
            // replaces the card at the same position.
            val cards = part.flashcards.toMutableList().apply { if (updated == null) removeAt(index) else this[index] = updated }
            val newPart = part.copy(flashcards = cards)
            replacePart(bookcases, context, bookcase, part, newPart)
            // Open views holding the old part copy are pointed at the new one so they show the
            // edit.
            if (viewingPart.value?.id == part.id) viewingPart.value = newPart
            if (selectedPart.value?.id == part.id) selectedPart.value = newPart
            bookcasesVersion.longValue++
        }
    }
}

/**
 * Maps the sort setting to a bookcase comparator; any entry other than the two name orders yields
 * null and keeps stored order.
 */
private fun bookcaseComparator(order: SortOrder): Comparator<Bookcase>? = when (order) {
    SortOrder.ASCENDING -> BookcaseNameComparator<Bookcase>()
    SortOrder.DESCENDING -> BookcaseNameDescendingComparator<Bookcase>()
    else -> null
}

/**
 * The same mapping for cards, ordering by the card's front text.
 */
private fun cardComparator(order: SortOrder): Comparator<FlashcardItem>? = when (order) {
    SortOrder.ASCENDING -> FrontAscendingComparator()
    SortOrder.DESCENDING -> FrontDescendingComparator()
    else -> null
}

/**
 * Any entry besides the two name orders is labelled as insertion order, matching the null
 * comparators above.
 */
private fun sortOrderLabel(order: SortOrder) = when (order) {
    SortOrder.ASCENDING -> "Name (A-Z)"
    SortOrder.DESCENDING -> "Name (Z-A)"
    else -> "Order added"
}

@Composable
private fun RadioRow(label: String, selected: Boolean, onClick: () -> Unit) {
    // The whole row is clickable, so tapping the label selects the option as well as the button.
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = onClick)
        Text(label)
    }
}

@Composable
private fun SpeakableField(label: String, text: MutableState<String>, speaker: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(text.value, { text.value = it }, label = { Text(label) }, modifier = Modifier.weight(1f))
        speaker()
    }
}

/** Edits a card; Save with an empty word is refused, Delete passes null. */
@Composable
private fun EditFlashcardDialog(card: FlashcardItem, onDismiss: () -> Unit, onDone: (FlashcardItem?) -> Unit) {
    val context = LocalContext.current
    var front by remember { mutableStateOf(card.front) }
    var back by remember { mutableStateOf(card.back) }
    var pronunciation by remember { mutableStateOf(card.pronunciation) }
    var description by remember { mutableStateOf(card.description) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Edit flashcard") },
        text = {
            Column {
                OutlinedTextField(front, { front = it }, label = { Text("Word") })
                OutlinedTextField(back, { back = it }, label = { Text("Meaning") })
                OutlinedTextField(pronunciation, { pronunciation = it }, label = { Text("Pronunciation") })
                OutlinedTextField(description, { description = it }, label = { Text("Description") })
                // Delete calls back with null right away, without a confirmation step.
                TextButton(onClick = { onDone(null) }) { Text("Delete card", color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (front.isBlank() || back.isBlank()) Toast.makeText(context, "Word and meaning cannot be empty", Toast.LENGTH_SHORT).show()
                else onDone(card.copy(front = front, back = back, pronunciation = pronunciation, description = description))
            }) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

@Composable
private fun FlashcardStudyView(part: Part?, currentCardIndex: MutableState<Int>, isCardFlipped: MutableState<Boolean>, speak: (String, String) -> Unit) {
    val cards = part?.flashcards.orEmpty()
    if (part == null || cards.isEmpty()) {
        Text("No flashcards", modifier = Modifier.padding(24.dp).fillMaxWidth(), textAlign = TextAlign.Center)
        return
    }
    // Clamps a stale index after cards were removed; with 3 cards and an index of 5 it shows the
    // third card as "3 / 3".
    val index = currentCardIndex.value.coerceIn(0, cards.size - 1)
    val card = cards[index]
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("${index + 1} / ${cards.size}")
        Card(
            modifier = Modifier.fillMaxWidth().height(280.dp).padding(vertical = 16.dp).clickable { isCardFlipped.value = !isCardFlipped.value },
            colors = CardDefaults.cardColors(containerColor = flagColor(card.flagStatus))
        ) {
            Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                if (!isCardFlipped.value) {
                    Text(card.front, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                    if (card.pronunciation.isNotEmpty()) Text(card.pronunciation)
                    // Listening is offered on the front; on the back the texts themselves are
                    // tapped to speak.
                    TextButton(onClick = SpeakFlashcardAction(speak, card, part)) { Text("Listen") }
                } else {
                    Text(card.back, fontSize = 24.sp, modifier = Modifier.clickable(onClick = SpeakBackAction(speak, card, part)))
                    if (card.description.isNotEmpty()) {
                        Text(card.description, modifier = Modifier.clickable(onClick = SpeakDescriptionAction(speak, card, part)))
                    }
                    AnimatedVisibility(card.imageUri.isNotEmpty()) { FlashcardImageContent(card) }
                }
            }
        }
        Row(horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth()) {
            // Paging stops at either end instead of wrapping, and each move shows the front of the
            // new card.
            IconButton(onClick = { if (index > 0) { currentCardIndex.value = index - 1; isCardFlipped.value = false } }) {
                PreviousCardIcon(currentCardIndex)()
            }
            IconButton(onClick = { if (index < cards.size - 1) { currentCardIndex.value = index + 1; isCardFlipped.value = false } }) {
                NextCardIcon(cards, currentCardIndex)()
            }
        }
    }
}

/** Calendar of cards by creation day; [onFlashcardClick] opens a card. */
@Composable
private fun FlashcardCalendarView(
    bookcases: SnapshotStateList<Bookcase>,
    context: Context,
    speak: (String, String) -> Unit,
    onFlashcardClick: (FlashcardItem, Bookcase, Part?) -> Unit,
    onEdit: (Bookcase, Part, FlashcardItem, Int) -> Unit,
    onDelete: (Bookcase, Part, Int) -> Unit,
) {
    val now = Calendar.getInstance()
    val currentYear = remember { mutableStateOf(now.get(Calendar.YEAR)) }
    val currentMonth = remember { mutableStateOf(now.get(Calendar.MONTH)) }
    val selectedDate = remember { mutableStateOf(Date()) }
    val showMonthYearPicker = remember { mutableStateOf(false) }
    // Flattens every card into card, bookcase and part triples so the list rows know where each
    // card lives.
    val entries = bookcases.flatMap { b -> b.parts.flatMap { p -> p.flashcards.map { Triple(it, b, p) } } }
    // Only the shown month's days are marked.
    val datesWithFlashcards = entries.map { calendarOf(it.first.creationDate) }
        .filter { it.get(Calendar.YEAR) == currentYear.value && it.get(Calendar.MONTH) == currentMonth.value }
        .map { it.get(Calendar.DAY_OF_MONTH) }.distinct()
    // The listed cards follow the selected date, even when the month on show is a different one.
    val selected = Calendar.getInstance().apply { time = selectedDate.value }
    val dayEntries = entries.filter { sameDay(calendarOf(it.first.creationDate), selected) }
    LazyColumn(modifier = Modifier.padding(horizontal = 8.dp)) {
        item { AnimatedVisibility(true) { CalendarVisibilityContent(datesWithFlashcards, currentYear, currentMonth, selectedDate, showMonthYearPicker)(this) } }
        if (dayEntries.isEmpty()) item { Text("No flashcards on this day", modifier = Modifier.padding(16.dp)) }
        // Adds the selected day's card rows to the same lazy list as the calendar header.
        calendarFlashcardItems(dayEntries, onFlashcardClick, speak, onDelete, context, onEdit)
    }
    if (showMonthYearPicker.value) {
        // A leading empty entry makes the names 1-based, so index 1 is January; the take keeps
        // only the twelve real month names out of the thirteen the symbols list holds.
        val monthNames = arrayOf("") + DateFormatSymbols().months.take(12)
        // Seeded from the shown month each time the picker opens, because this block leaves
        // composition when it closes.
        val selectedYear = remember { mutableIntStateOf(currentYear.value) }
        val selectedMonth = remember { mutableIntStateOf(currentMonth.value + 1) }
        val close = { showMonthYearPicker.value = false }
        AlertDialog(
            onDismissRequest = close,
            title = { Text("Select month") },
            text = { MonthYearPickerContent(monthNames, (now.get(Calendar.YEAR) - 20)..(now.get(Calendar.YEAR) + 5), selectedYear, selectedMonth)() },
            // The picker's months are 1-based, the calendar's 0-based.
            confirmButton = { MonthYearPickerConfirmButton({ year, month -> currentYear.value = year; currentMonth.value = month - 1; close() }, selectedYear, selectedMonth)() },
            dismissButton = { MonthYearPickerDismissButton(close)() }
        )
    }
}
