/*
 * Holds the vocabulary app's bookcases, the current dictation session and two quiz histories in
 * state flows, and stores the bookcases and histories as Gson JSON in one private
 * SharedPreferences file. Construction loads the bookcases inside a viewModelScope coroutine,
 * creates a TextToSpeech engine and reads the quiz histories directly; onCleared stops the engine
 * and shuts it down. Every writer replaces a flow's whole list with a new one, so collectors see
 * the change, and then writes the complete list back to preferences. The top-level
 * localeForLanguage turns a language label into the locale that speakText hands to the engine.
 */
package com.example.jita.viewmodels

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.jita.Bookcase
import com.example.jita.FlagStatus
import com.example.jita.FlashcardItem
import com.example.jita.Part
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VocabFlashcardsViewModel(private val context: Context) : ViewModel() {
    /**
     * All persisted data sits in this one file under the keys "bookcases",
     * "multiple_choice_history" and "dictation_history".
     */
    private val sharedPrefs = context.getSharedPreferences("vocab_flashcards", Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * While this is null, speakText and onCleared do nothing with it.
     */
    private var tts: TextToSpeech? = null

    private val _bookcases = MutableStateFlow<List<Bookcase>>(emptyList())
    val bookcases: StateFlow<List<Bookcase>> = _bookcases.asStateFlow()

    private val _selectedDictationWords = MutableStateFlow<List<FlashcardItem>>(emptyList())
    val selectedDictationWords: StateFlow<List<FlashcardItem>> = _selectedDictationWords.asStateFlow()

    private val _selectedDictationBookcase = MutableStateFlow<Bookcase?>(null)
    val selectedDictationBookcase: StateFlow<Bookcase?> = _selectedDictationBookcase
    private val _selectedDictationPart = MutableStateFlow<Part?>(null)
    val selectedDictationPart: StateFlow<Part?> = _selectedDictationPart

    private val _dictationResults = MutableStateFlow<DictationResults?>(null)
    val dictationResults: StateFlow<DictationResults?> = _dictationResults.asStateFlow()
    
    // State flows for quiz history
    private val _multipleChoiceHistory = MutableStateFlow<List<QuizResult>>(emptyList())
    val multipleChoiceHistory: StateFlow<List<QuizResult>> = _multipleChoiceHistory
    
    private val _dictationHistory = MutableStateFlow<List<QuizResult>>(emptyList())
    val dictationHistory: StateFlow<List<QuizResult>> = _dictationHistory

    /**
     * The bookcases load inside a launched coroutine, while the quiz history is read on the
     * calling thread before init returns.
     */
    init {
        loadBookcases()
        initTTS()
        loadQuizHistory() // Load saved quiz history
    }
    
    // Initialize TextToSpeech engine
    private fun initTTS() {
        // The callback only logs the status; no field records whether initialization succeeded.
        tts = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                Log.d("VocabFlashcardsViewModel", "TextToSpeech initialized successfully")
            } else {
                Log.e("VocabFlashcardsViewModel", "Failed to initialize TextToSpeech")
            }
        }
    }
    
    // Function to speak text in the specified language
    fun speakText(text: String, languageCode: String) {
        // If the engine was never created, the call does nothing.
        tts?.let {
            // Labels that localeForLanguage does not know fall back to US English; for example,
            // "Hindi" speaks with Locale.US.
            val locale = localeForLanguage(languageCode)
            
            // The language is set on the shared engine for each call, so the locale from the last
            // call stays active afterwards.
            val result = it.setLanguage(locale)
            
            // Missing data or an unsupported language makes speakText return without speaking; any
            // other result goes on to speak.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("VocabFlashcardsViewModel", "Language not supported: $languageCode")
                return
            }
            
            // QUEUE_FLUSH drops whatever is still playing or queued, so quick repeated calls speak
            // only the latest text. Every utterance reuses the id "tts_id".
            it.speak(text, TextToSpeech.QUEUE_FLUSH, null, "tts_id")
        }
    }

    /**
     * Replaces the in-memory list with what the preferences file holds at the time of the call.
     */
    fun refreshBookcases() {
        loadBookcases()
    }

    // Function to update flashcard flag status
    fun updateFlashcardFlagStatus(flashcard: FlashcardItem, newStatus: FlagStatus) {
        // A card matches when its creationDate, front and back all equal the argument's. Every
        // match in every bookcase and part gets the new status; for example, two cards with the
        // same word and date in different parts both change.
        val currentBookcases = _bookcases.value
        var updated = false
        
        // Find and update the flashcard in bookcase parts
        val updatedBookcases = currentBookcases.map { bookcase ->
            bookcase.copy(
                parts = bookcase.parts.map { part ->
                    part.copy(
                        flashcards = part.flashcards.map { card ->
                            if (card.creationDate == flashcard.creationDate && 
                                card.front == flashcard.front && 
                                card.back == flashcard.back) {
                                Log.d("VocabFlashcardsViewModel", "Updated flag status for card: ${card.front} to $newStatus")
                                // The map calls run eagerly, so this flag is final before it is
                                // checked below.
                                updated = true
                                card.copy(flagStatus = newStatus)
                            } else {
                                card
                            }
                        }
                    )
                }
            )
        }
        
        // When nothing matched, neither the flow nor the stored JSON changes.
        if (updated) {
            _bookcases.value = updatedBookcases
            saveBookcases(updatedBookcases)
            Log.d("VocabFlashcardsViewModel", "Saved updated bookcases after flag status change")
        } else {
            Log.d("VocabFlashcardsViewModel", "Could not find flashcard to update flag status")
        }
    }

    /**
     * The whole list is serialized on every save; apply() hands the write to the background and
     * returns at once.
     */
    private fun saveBookcases(bookcases: List<Bookcase>) {
        val json = gson.toJson(bookcases)
        sharedPrefs.edit().putString("bookcases", json).apply()
    }

    private fun loadBookcases() {
        viewModelScope.launch {
            // A missing or empty stored string gives an empty list.
            val json = sharedPrefs.getString("bookcases", null)
            if (!json.isNullOrEmpty()) {
                try {
                    val type = object : TypeToken<List<Bookcase>>() {}.type
                    // Gson fills objects by reflection, so a field missing from older JSON can
                    // come back null even when Kotlin declares it non-null. The migration below
                    // relies on this.
                    val loadedBookcases: List<Bookcase> = gson.fromJson(json, type)
                    Log.d("VocabFlashcardsViewModel", "Loaded ${loadedBookcases.size} bookcases from SharedPreferences")
                    
                    // Fills in flagStatus for flashcards saved without one
                    val migratedBookcases = migrateFlashcardFlagStatus(loadedBookcases)
                    _bookcases.value = migratedBookcases
                } catch (e: Exception) {
                    Log.e("VocabFlashcardsViewModel", "Error parsing bookcases JSON", e)
                    _bookcases.value = emptyList()
                }
            } else {
                Log.d("VocabFlashcardsViewModel", "No bookcases found in SharedPreferences")
                _bookcases.value = emptyList()
            }
        }
    }

    // Migrate flashcards to add flagStatus if they don't have it
    private fun migrateFlashcardFlagStatus(bookcases: List<Bookcase>): List<Bookcase> {
        var needsSave = false
        // Every card whose flagStatus is null becomes GRAY, and all other cards pass through
        // unchanged; needsSave is set inside these eager map calls.
        val updatedBookcases = bookcases.map { bookcase ->
            bookcase.copy(
                parts = bookcase.parts.map { part ->
                    part.copy(
                        flashcards = part.flashcards.map { flashcard ->
                            if (flashcard.flagStatus == null) {
                                needsSave = true
                                flashcard.copy(flagStatus = FlagStatus.GRAY)
                            } else {
                                flashcard
                            }
                        }
                    )
                }
            )
        }
        
        // If any changes were made, save the updated bookcases
        if (needsSave) {
            Log.d("VocabFlashcardsViewModel", "Migration performed: Added flagStatus to existing flashcards")
            // The data is written back only when at least one card was filled in, so later loads
            // find nothing to migrate and skip the write.
            saveBookcases(updatedBookcases)
        }
        
        return updatedBookcases
    }

    /**
     * The indices are positions in the current bookcase list and in that bookcase's parts. An
     * out-of-range index, such as bookcaseIndex 5 with three bookcases, clears the selection
     * instead of throwing.
     */
    fun prepareDictationSession(bookcaseIndex: Int, partIndex: Int) {
        val bookcase = _bookcases.value.getOrNull(bookcaseIndex)
        val part = bookcase?.parts?.getOrNull(partIndex)

        if (bookcase != null && part != null) {

            // The session works on copy() duplicates of the cards rather than on the list held in
            // _bookcases.
            _selectedDictationWords.value = part.flashcards.map { card ->
                card.copy()
            }
            // Earlier results are cleared only on a valid selection; the else branch leaves
            // _dictationResults as it was.
            _dictationResults.value = null

            _selectedDictationBookcase.value = bookcase
            _selectedDictationPart.value = part

        } else {

            _selectedDictationWords.value = emptyList()
            _selectedDictationBookcase.value = null
            _selectedDictationPart.value = null
        }
    }

    /**
     * The result is kept in memory only and never stored; total is the sum of the two counts, e.g.
     * 7 correct and 3 incorrect gives 10. The timestamp is in epoch milliseconds.
     */
    fun saveDictationResults(correctCount: Int, incorrectCount: Int) {
        val total = correctCount + incorrectCount
        _dictationResults.value = DictationResults(
            correct = correctCount,
            incorrect = incorrectCount,
            total = total,
            timestamp = System.currentTimeMillis()
        )
    }

    fun clearDictationResults() {
        _dictationResults.value = null
    }

    // Methods for handling quiz results
    
    fun loadQuizHistory() {
        // The two histories are parsed independently; a missing key leaves that flow's current
        // value as it is instead of clearing it.
        val multipleChoiceJson = sharedPrefs.getString("multiple_choice_history", null)
        val dictationJson = sharedPrefs.getString("dictation_history", null)
        
        if (!multipleChoiceJson.isNullOrEmpty()) {
            try {
                val type = object : TypeToken<List<QuizResult>>() {}.type
                _multipleChoiceHistory.value = Gson().fromJson(multipleChoiceJson, type)
                Log.d("VocabFlashcardsViewModel", "Loaded ${_multipleChoiceHistory.value.size} multiple choice quiz results")
            } catch (e: Exception) {
                Log.e("VocabFlashcardsViewModel", "Error loading multiple choice history", e)
                _multipleChoiceHistory.value = emptyList()
            }
        }
        
        if (!dictationJson.isNullOrEmpty()) {
            try {
                val type = object : TypeToken<List<QuizResult>>() {}.type
                _dictationHistory.value = Gson().fromJson(dictationJson, type)
                Log.d("VocabFlashcardsViewModel", "Loaded ${_dictationHistory.value.size} dictation quiz results")
            } catch (e: Exception) {
                Log.e("VocabFlashcardsViewModel", "Error loading dictation history", e)
                _dictationHistory.value = emptyList()
            }
        }
    }
    
    /**
     * New results are appended at the end, so the history stays oldest first. The full list is
     * then re-serialized under "multiple_choice_history".
     */
    fun saveMultipleChoiceResult(bookcaseName: String, partName: String, correctCount: Int, totalCount: Int) {
        val result = QuizResult(
            type = QuizType.MULTIPLE_CHOICE,
            bookcaseName = bookcaseName,
            partName = partName,
            score = correctCount,
            total = totalCount
        )
        
        // Add to current list
        val currentList = _multipleChoiceHistory.value.toMutableList()
        currentList.add(result)
        _multipleChoiceHistory.value = currentList
        
        // Save to SharedPreferences
        val json = Gson().toJson(currentList)
        sharedPrefs.edit().putString("multiple_choice_history", json).apply()
        
        Log.d("VocabFlashcardsViewModel", "Saved multiple choice result: $result")
    }
    
    /**
     * Works like saveMultipleChoiceResult but on the dictation list and key. It is separate from
     * saveDictationResults, which only sets the in-memory summary.
     */
    fun saveDictationQuizResult(bookcaseName: String, partName: String, correctCount: Int, totalCount: Int) {
        val result = QuizResult(
            type = QuizType.DICTATION,
            bookcaseName = bookcaseName,
            partName = partName,
            score = correctCount,
            total = totalCount
        )
        
        // Add to current list
        val currentList = _dictationHistory.value.toMutableList()
        currentList.add(result)
        _dictationHistory.value = currentList
        
        // Save to SharedPreferences
        val json = Gson().toJson(currentList)
        sharedPrefs.edit().putString("dictation_history", json).apply()
        
        Log.d("VocabFlashcardsViewModel", "Saved dictation result: $result")
    }
    
    /**
     * Empties both flows and removes both stored keys; the bookcases are left as they are.
     */
    fun clearQuizHistory() {
        _multipleChoiceHistory.value = emptyList()
        _dictationHistory.value = emptyList()
        sharedPrefs.edit()
            .remove("multiple_choice_history")
            .remove("dictation_history")
            .apply()
        Log.d("VocabFlashcardsViewModel", "Cleared all quiz history")
    }
    
    /**
     * stop() halts any speech still playing before shutdown() releases the engine; the tts field
     * still holds the object afterwards.
     */
    override fun onCleared() {
        super.onCleared()
        // Release TTS resources when ViewModel is cleared
        tts?.stop()
        tts?.shutdown()
    }

}

/** The speech locale for a language label shown in the app. */
fun localeForLanguage(languageCode: String): Locale =
    when (languageCode) {
        "English (US)" -> Locale.US
        "English (UK)" -> Locale.UK
        "German" -> Locale.GERMAN
        "French" -> Locale.FRENCH
        "Spanish" -> Locale("es", "ES")
        "Portuguese" -> Locale("pt", "PT")
        "Italian" -> Locale.ITALIAN
        "Japanese" -> Locale.JAPANESE
        "Korean" -> Locale.KOREAN
        "Chinese" -> Locale.CHINESE
        "Russian" -> Locale("ru", "RU")
        "Arabic" -> Locale("ar", "SA")
        else -> Locale.US
    }
