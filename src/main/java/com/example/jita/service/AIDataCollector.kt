/*
 * Gathers the user's tasks, lists, notes, folders and time logs from the DAOs, and vocabulary
 * flashcards, quiz history and quiz reports from shared preferences, into one JSON object.
 * collectAppData returns that object as a string, built on the IO dispatcher because the DAO calls
 * used are the blocking "Sync" variants. createSystemContextMessage calls it and wraps the string
 * in a prompt, returned as a "user" Content. Each section has its own fallback, so a missing or
 * unparsable stored value still yields a section instead of failing the whole call.
 */
package com.example.jita.service

import android.content.Context
import com.example.jita.data.FolderDao
import com.example.jita.data.ListNameDao
import com.example.jita.data.NoteDao
import com.example.jita.data.TaskDao
import com.example.jita.data.TimeLogDao
import com.google.ai.client.generativeai.type.Content
import com.google.ai.client.generativeai.type.content
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Collects app data to provide context for Gemini AI Assistant
 */
class AIDataCollector(
    private val context: Context,
    private val taskDao: TaskDao,
    private val listNameDao: ListNameDao,
    private val noteDao: NoteDao,
    private val folderDao: FolderDao,
    private val timeLogDao: TimeLogDao
) {
    /**
     * Used only to turn each DAO result list into JSON text. That text is stored as a string value
     * under "data", so in the final output it appears as an escaped string nested inside the
     * object, not as a JSON array.
     */
    private val gson = Gson()

    /**
     * Collects all app data and structures it for the AI
     */
    suspend fun collectAppData(): String = withContext(Dispatchers.IO) {
        // Ends up holding the keys tasks, lists, notes, folders, timeLogs, vocabFlashcards,
        // quizStatistics and quizReports, each written exactly once.
        val appData = JSONObject()

        // Collect tasks data
        val tasks = taskDao.getAllTasksSync()
        val tasksData = JSONObject().apply {
            put("total", tasks.size)
            // Each task falls into exactly one of completed or pending, so these two counts always
            // add up to total.
            put("completed", tasks.count { it.completed })
            put("pending", tasks.count { !it.completed })
            put("data", gson.toJson(tasks))
        }
        appData.put("tasks", tasksData)

        // Collect lists data
        val lists = listNameDao.getAllListsSync()
        val listsData = JSONObject().apply {
            put("total", lists.size)
            put("data", gson.toJson(lists))
        }
        appData.put("lists", listsData)

        // Collect notes data
        val notes = noteDao.getAllNotesSync()
        val notesData = JSONObject().apply {
            put("total", notes.size)
            put("data", gson.toJson(notes))
        }
        appData.put("notes", notesData)

        // Collect folders data
        val folders = folderDao.getAllFoldersSync()
        val foldersData = JSONObject().apply {
            put("total", folders.size)
            put("data", gson.toJson(folders))
        }
        appData.put("folders", foldersData)

        // Collect time logs
        val timeLogs = timeLogDao.getAllTimeLogsSync()
        // Adds up the per-log durations in milliseconds. With no logs the sum is 0 and the
        // formatted value is "00:00:00".
        val totalDurationMillis = timeLogs.sumOf { it.durationMillis }
        // Worked example: 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5
        // seconds, so "01:02:05". Hours are not wrapped, so 100 hours prints as "100:00:00".
        val totalDurationFormatted = String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(totalDurationMillis),
            TimeUnit.MILLISECONDS.toMinutes(totalDurationMillis) % 60,
            TimeUnit.MILLISECONDS.toSeconds(totalDurationMillis) % 60
        )

        val timeLogsData = JSONObject().apply {
            put("total", timeLogs.size)
            put("totalDuration", totalDurationFormatted)
            put("totalDurationMs", totalDurationMillis)
            put("data", gson.toJson(timeLogs))
        }
        appData.put("timeLogs", timeLogsData)

        // Collect vocabulary flashcards data
        val preferences = context.getSharedPreferences("vocab_flashcards", Context.MODE_PRIVATE)
        // A missing key gives null, and isNullOrEmpty treats an empty string the same way, so both
        // lead to the else branch that marks flashcards as not available.
        val bookcasesJson = preferences.getString("bookcases", null)
        if (!bookcasesJson.isNullOrEmpty()) {
            try {
                // Throws if the stored text is not a JSON array. The catch below then keeps the
                // raw text instead.
                val bookcasesArray = JSONArray(bookcasesJson)

                // Create a structured representation of the bookcases
                val structuredBookcasesData = JSONObject()
                val bookcasesList = JSONArray()

                // Running totals updated from inside the nested apply blocks and loops, then
                // reported in the summary object once all bookcases are processed.
                var totalCards = 0
                var totalParts = 0

                for (i in 0 until bookcasesArray.length()) {
                    val bookcase = bookcasesArray.getJSONObject(i)
                    val bookcaseObj = JSONObject().apply {
                        put("id", bookcase.optString("id", ""))
                        put("name", bookcase.optString("name", "Unknown Bookcase"))
                        put("description", bookcase.optString("description", ""))
                        // The bookcase's cardCount is copied as stored. The part-level cardCount
                        // further down is instead computed from the length of the flashcards
                        // array.
                        put("cardCount", bookcase.optInt("cardCount", 0))

                        // Extract parts
                        val parts = bookcase.optJSONArray("parts") ?: JSONArray()
                        totalParts += parts.length()

                        val partsList = JSONArray()
                        for (j in 0 until parts.length()) {
                            // getJSONObject throws when an element is not an object. Because
                            // vocabFlashcards is only put into appData after all loops finish, a
                            // throw here drops the partly built list and the catch branch is used
                            // instead.
                            val part = parts.getJSONObject(j)
                            val partObj = JSONObject().apply {
                                put("id", part.optString("id", ""))
                                put("name", part.optString("name", "Unknown Part"))
                                put("description", part.optString("description", ""))

                                // Extract flashcards of this part
                                val flashcards = part.optJSONArray("flashcards") ?: JSONArray()
                                val flashcardCount = flashcards.length()
                                totalCards += flashcardCount
                                put("cardCount", flashcardCount)

                                // Copy card data
                                val simplifiedCards = JSONArray()
                                for (k in 0 until flashcards.length()) {
                                    val card = flashcards.getJSONObject(k)
                                    val simplifiedCard = JSONObject().apply {
                                        put("front", card.optString("front", ""))
                                        put("back", card.optString("back", ""))
                                        put("language", card.optString("language", ""))
                                        // Absent core fields get fixed defaults, so every output
                                        // card has front, back, language and flagStatus;
                                        // flagStatus defaults to "GRAY".
                                        put("flagStatus", card.optString("flagStatus", "GRAY"))

                                        // Map optional fields if they exist
                                        if (card.has("description")) {
                                            put("description", card.optString("description", ""))
                                        }
                                        if (card.has("pronunciation")) {
                                            put("pronunciation", card.optString("pronunciation", ""))
                                        }
                                        if (card.has("examples")) {
                                            // If examples is present but not an array, it is
                                            // replaced by an empty array.
                                            val examples = card.optJSONArray("examples") ?: JSONArray()
                                            put("examples", examples)
                                        }
                                        if (card.has("notes")) {
                                            put("notes", card.optString("notes", ""))
                                        }

                                        // Copy any remaining fields unchanged
                                        for (key in card.keys()) {
                                            if (key !in listOf("front", "back", "language", "flagStatus",
                                                              "description", "pronunciation", "examples", "notes")) {
                                                put(key, card.opt(key))
                                            }
                                        }
                                    }
                                    simplifiedCards.put(simplifiedCard)
                                }
                                put("flashcards", simplifiedCards)
                            }
                            partsList.put(partObj)
                        }
                        put("parts", partsList)
                    }
                    bookcasesList.put(bookcaseObj)
                }

                structuredBookcasesData.put("items", bookcasesList)
                // Equals totalBookcases below, since every input element either becomes one item
                // or makes the whole section fall back.
                structuredBookcasesData.put("count", bookcasesArray.length())

                // Create metadata summary
                val vocabFlashcardsData = JSONObject().apply {
                    put("available", true)
                    put("totalBookcases", bookcasesArray.length())
                    put("totalParts", totalParts)
                    put("totalCards", totalCards)
                    put("bookcases", structuredBookcasesData)
                }
                appData.put("vocabFlashcards", vocabFlashcardsData)
            } catch (e: Exception) {
                // If error parsing, still include raw data but mark the error
                val vocabFlashcardsData = JSONObject().apply {
                    // On a parse failure the section still reports available as true. The raw
                    // stored text is passed through unchanged alongside the exception message.
                    put("available", true)
                    put("rawData", bookcasesJson)
                    put("error", "Could not parse bookcases structure: ${e.message}")
                }
                appData.put("vocabFlashcards", vocabFlashcardsData)
            }
        } else {
            val vocabFlashcardsData = JSONObject().apply {
                put("available", false)
                put("message", "No flashcards data available")
            }
            appData.put("vocabFlashcards", vocabFlashcardsData)
        }

        // Add quiz statistics data
        val quizPrefs = context.getSharedPreferences("vocab_flashcards", Context.MODE_PRIVATE)
        // A missing or empty history is replaced by "[]". That makes the count 0 and keeps the
        // data field a valid empty-array text.
        val multipleChoiceResults = quizPrefs.getString("multiple_choice_history", null)
            .takeUnless { it.isNullOrEmpty() } ?: "[]"
        val dictationResults = quizPrefs.getString("dictation_history", null)
            .takeUnless { it.isNullOrEmpty() } ?: "[]"

        val quizStatsData = JSONObject()

        // Parse multiple choice results
        var multipleChoiceCount = 0
        try {
            // Wraps the raw text in an object literal so it can be read as an array. For example,
            // "[{...},{...}]" gives a count of 2. Text that is not an array makes parsing throw
            // and leaves the count at 0, while the raw text is still stored under data below.
            val multipleChoiceJson = JSONObject("{ \"data\": $multipleChoiceResults }")
            multipleChoiceCount = multipleChoiceJson.getJSONArray("data").length()
        } catch (e: Exception) {
            // Count stays 0 when the history can't be parsed
        }

        // Parse dictation results
        var dictationCount = 0
        try {
            val dictationJson = JSONObject("{ \"data\": $dictationResults }")
            dictationCount = dictationJson.getJSONArray("data").length()
        } catch (e: Exception) {
            // Count stays 0 when the history can't be parsed
        }

        // Combine quiz statistics
        quizStatsData.put("totalQuizzes", multipleChoiceCount + dictationCount)

        // The data fields hold the raw history strings, not parsed arrays. Only the counts come
        // from parsing.
        val multipleChoiceData = JSONObject().apply {
            put("total", multipleChoiceCount)
            put("data", multipleChoiceResults)
        }
        quizStatsData.put("multipleChoiceQuizzes", multipleChoiceData)

        val dictationData = JSONObject().apply {
            put("total", dictationCount)
            put("data", dictationResults)
        }
        quizStatsData.put("dictationQuizzes", dictationData)

        appData.put("quizStatistics", quizStatsData)

        // Add quiz reports data
        try {
            // A stored value must be a JSON object; it is inserted as is. An empty string is not
            // treated as missing, so parsing throws and the error object below is used. Only a
            // missing key gives the empty placeholder.
            val quizReportsPrefs = context.getSharedPreferences("QuizReports", Context.MODE_PRIVATE)
            val quizReportsJson = quizReportsPrefs.getString("quizReports", null)

            if (quizReportsJson != null) {
                val reportsData = JSONObject(quizReportsJson)
                appData.put("quizReports", reportsData)
            } else {
                val emptyReportsData = JSONObject().apply {
                    put("total", 0)
                    put("data", "[]")
                }
                appData.put("quizReports", emptyReportsData)
            }
        } catch (e: Exception) {
            // The error shape keeps the same total and data keys as the empty placeholder, plus
            // the exception message.
            val errorReportsData = JSONObject().apply {
                put("total", 0)
                put("data", "[]")
                put("error", e.message)
            }
            appData.put("quizReports", errorReportsData)
        }

        // Convert to JSON string
        return@withContext appData.toString()
    }

    /**
     * Creates a system context message that includes app data
     */
    suspend fun createSystemContextMessage(): Content {
        // Collects fresh data on every call, so each message reflects the current database and
        // preferences.
        val appData = collectAppData()

        // The JSON from collectAppData has no line breaks, because toString without an indent
        // writes compact output. It therefore sits on one line here, and trimIndent strips the
        // same leading indent from it as from the surrounding prompt lines.
        val systemPrompt = """
            You are a helpful assistant powered by Google's Gemini AI for the Jita productivity app. 
            You have access to the following user data:
            
            $appData
            
            Please use this information to provide helpful, personalized answers.
            
            IMPORTANT: You can access vocabulary flashcards information in the "vocabFlashcards" section.
            The user's bookcases are available at "vocabFlashcards.bookcases.items". Each bookcase contains
            "parts" which contain "flashcards". Each flashcard has front/back text, language, and may have
            additional information like descriptions, pronunciations, examples, and notes.
            
            You should be able to tell the user about their bookcases, parts, vocabulary cards 
            (including descriptions and pronunciations when available), and quiz results when asked.
            
            When answering about flashcards:
            - Tell the user about their bookcases when asked
            - Provide information about parts within bookcases
            - Give complete vocabulary information including descriptions and pronunciations when available
            - Summarize vocabulary cards when relevant
            - Analyze quiz performance from the quiz statistics
            
            When answering:
            1. Be concise but thorough
            2. If referring to specific data, be precise
            3. Offer suggestions based on patterns in the user's data
            4. Respect the user's privacy
            5. If you don't know something, say so rather than making up an answer
            6. You can help with vocabulary flashcards management, suggest study methods, and analyze quiz performance
        """.trimIndent()

        // The whole prompt, data included, is sent as a single text part with the "user" role.
        return content("user") {
            text(systemPrompt)
        }
    }
}
