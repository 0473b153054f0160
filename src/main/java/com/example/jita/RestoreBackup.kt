/*
 * Restores app data from a backup archive picked by the user, inside a suspend function that does
 * file and database work before switching to the main dispatcher for UI state. It copies the
 * archive from the content URI into a fresh cache folder, unpacks it, copies the bundled files
 * into the app's external downloads folder, and records each file name with its new absolute path
 * in restoredFiles. It then parses data.json into in-memory lists and rewrites stored attachment
 * paths through that map. Only after every section has parsed does it replace the Room tables in
 * one transaction and save bookcases to shared preferences. Stats or an error are written to the
 * caller's Compose state, and a finally block removes the cache folder.
 */
package com.example.jita

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.room.withTransaction
import com.example.jita.data.AppDatabase
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import kotlin.io.copyTo
import kotlin.io.deleteRecursively
import kotlin.io.readText
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun restoreBackup(
    context: android.content.Context,
    uri: Uri,
    restoredFiles: MutableMap<String, String>,
    taskDao: com.example.jita.data.TaskDao,
    listNameDao: com.example.jita.data.ListNameDao,
    timeLogDao: com.example.jita.data.TimeLogDao,
    folderDao: com.example.jita.data.FolderDao,
    noteDao: com.example.jita.data.NoteDao,
    importStats: androidx.compose.runtime.MutableState<RestoreScreen.ImportStats?>,
    importMessage: androidx.compose.runtime.MutableState<String?>,
    isImporting: androidx.compose.runtime.MutableState<Boolean>,
    showImportDialog: androidx.compose.runtime.MutableState<Boolean>
) {
    // The temp folder lives under the cache directory and is wiped first, so files left by an
    // earlier interrupted restore, such as an old data.json, cannot mix with this archive.
    val tempDir = File(context.cacheDir, "restore_temp")
    try {
        if (tempDir.exists()) {
            tempDir.deleteRecursively()
        }
        tempDir.mkdirs()
        // The files subfolder is created before extraction, so the later check on the same path
        // finds a directory even when the archive holds no files.
        val filesDir = File(tempDir, "files")
        filesDir.mkdirs()
        val tempFile = File(tempDir, "backup.zip")
        // If the resolver returns null for the URI, nothing is written to backup.zip, and the
        // restore goes on to extraction with no copied archive.
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            FileOutputStream(tempFile).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        extractZipFile(tempFile, tempDir)
        val jsonFile = File(tempDir, "data.json")
        if (!jsonFile.exists()) {
            // This throw, like any JSONException from the required getters below, lands in the
            // outer catch, so a malformed backup is reported before the database is touched.
            throw Exception("Invalid backup file: Missing data.json")
        }
        val jsonContent = jsonFile.readText()
        val jsonObject = JSONObject(jsonContent)
        val externalStorageDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val jitaDir = File(externalStorageDir, "jita_files")

        if (!jitaDir.exists()) {
            jitaDir.mkdirs()
        }
        val attachmentsDir = File(jitaDir, "attachments")
        val imagesDir = File(jitaDir, "images")
        if (!attachmentsDir.exists()) attachmentsDir.mkdirs()
        if (!imagesDir.exists()) imagesDir.mkdirs()
        val filesDirToRestore = File(tempDir, "files")
        if (filesDirToRestore.exists() && filesDirToRestore.isDirectory) {
            // Each bundled file goes straight into jita_files under its own name and replaces any
            // existing file. A failed copy is only logged and leaves that name out of
            // restoredFiles, so references to it keep their old paths.
            filesDirToRestore.listFiles()?.forEach { sourceFile ->
                val destFile = File(jitaDir, sourceFile.name)
                try {
                    sourceFile.copyTo(destFile, overwrite = true)
                    val originalPath = sourceFile.name
                    // The key is the bare file name, which is what the path lookups below extract
                    // from the stored paths.
                    restoredFiles[originalPath] = destFile.absolutePath
                    Log.d("RestoreScreen", "Restored file: ${sourceFile.name} to ${destFile.absolutePath}")
                } catch (e: Exception) {
                    Log.e("RestoreScreen", "Error copying file ${sourceFile.name}: ${e.message}")
                }
            }
        }
        val listsData = mutableListOf<com.example.jita.data.ListNameEntity>()
        val tasksData = mutableListOf<com.example.jita.data.TaskEntity>()
        val foldersData = mutableListOf<com.example.jita.data.FolderEntity>()
        val notesData = mutableListOf<com.example.jita.data.NoteEntity>()
        val timeLogsData = mutableListOf<com.example.jita.data.TimeLogEntryEntity>()
        val bookcasesData = mutableListOf<Bookcase>()

        // These running totals feed ImportStats. flashcardCount sums the cards across every part
        // of every bookcase.
        var importedCompletedTasksCount = 0
        var flashcardCount = 0

        if (jsonObject.has("lists")) {
            val listsArray = jsonObject.getJSONArray("lists")
            for (i in 0 until listsArray.length()) {
                val listObj = listsArray.getJSONObject(i)
                // Both fields are read with required getters, so a list entry missing id or name
                // aborts the whole restore.
                val list = com.example.jita.data.ListNameEntity(
                    id = listObj.getInt("id"),
                    name = listObj.getString("name")
                )
                listsData.add(list)
            }
        }
        if (jsonObject.has("tasks")) {
            val tasksArray = jsonObject.getJSONArray("tasks")
            for (i in 0 until tasksArray.length()) {
                val taskObj = tasksArray.getJSONObject(i)
                val imagePaths = mutableListOf<String>()
                taskObj.optJSONArray("imagePaths")?.let { array ->
                    for (j in 0 until array.length()) {
                        val originalPath = array.getString(j)
                        // Only the file name after the last slash is matched. For example,
                        // "/old/device/images/cat.jpg" becomes "cat.jpg"; if cat.jpg was restored,
                        // its new absolute path is used, otherwise the old path is kept as it was.
                        val filename = originalPath.substringAfterLast('/')
                        val newPath = restoredFiles[filename] ?: originalPath
                        imagePaths.add(newPath)
                    }
                }
                val filePaths = mutableListOf<String>()
                taskObj.optJSONArray("filePaths")?.let { array ->
                    for (j in 0 until array.length()) {
                        val originalPath = array.getString(j)
                        val filename = originalPath.substringAfterLast('/')
                        val newPath = restoredFiles[filename] ?: originalPath
                        filePaths.add(newPath)
                    }
                }
                val subtasks = mutableListOf<String>()
                taskObj.optJSONArray("subtasks")?.let { array ->
                    for (j in 0 until array.length()) {
                        subtasks.add(array.getString(j))
                    }
                }
                val completedSubtasks = mutableListOf<Int>()
                taskObj.optJSONArray("completedSubtasks")?.let { array ->
                    for (j in 0 until array.length()) {
                        completedSubtasks.add(array.getInt(j))
                    }
                }
                // The arguments are positional, so their order must match the entity's
                // constructor. Two of them are fixed values (false and 0L) rather than values read
                // from the backup.
                val task = com.example.jita.data.TaskEntity(
                    taskObj.getInt("id"),
                    taskObj.getString("name"),
                    taskObj.getString("description"),
                    taskObj.getLong("dueDate"),
                    taskObj.getString("priority"),
                    if (taskObj.isNull("list")) null else taskObj.getString("list"),
                    taskObj.getLong("trackedTimeMillis"),
                    false,
                    0L,
                    taskObj.getBoolean("completed"),
                    imagePaths,
                    filePaths,
                    subtasks,
                    completedSubtasks
                )
                if (task.completed) importedCompletedTasksCount++
                tasksData.add(task)
            }
        }
        if (jsonObject.has("folders")) {
            val foldersArray = jsonObject.getJSONArray("folders")
            for (i in 0 until foldersArray.length()) {
                val folderObj = foldersArray.getJSONObject(i)
                val folder = com.example.jita.data.FolderEntity(
                    id = folderObj.getInt("id"),
                    name = folderObj.getString("name"),
                    parentId = if (folderObj.isNull("parentId")) null else folderObj.getInt("parentId"),
                    createdAt = folderObj.optLong("createdAt", System.currentTimeMillis()),
                    color = if (folderObj.isNull("color")) null else folderObj.getString("color")
                )
                foldersData.add(folder)
            }
        }
        if (jsonObject.has("notes")) {
            val notesArray = jsonObject.getJSONArray("notes")
            for (i in 0 until notesArray.length()) {
                val noteObj = notesArray.getJSONObject(i)
                // Each attachment field arrives as a string or null and is passed through
                // updateAttachmentPaths along with the map of restored files.
                val voiceRecordings = updateAttachmentPaths(noteObj.optString("voiceRecordings", null), restoredFiles)
                val fileAttachments = updateAttachmentPaths(noteObj.optString("fileAttachments", null), restoredFiles)
                val imageAttachments = updateAttachmentPaths(noteObj.optString("imageAttachments", null), restoredFiles)
                val note = com.example.jita.data.NoteEntity(
                    id = if (noteObj.has("id")) noteObj.getInt("id") else 0,
                    title = noteObj.getString("title").toString(),
                    content = noteObj.getString("content").toString(),
                    folderId = if (noteObj.isNull("folderId")) null else noteObj.getInt("folderId"),
                    createdAt = noteObj.optLong("createdAt", System.currentTimeMillis()),
                    updatedAt = noteObj.optLong("updatedAt", System.currentTimeMillis()),
                    color = if (noteObj.isNull("color")) null else noteObj.getString("color"),
                    isArchived = noteObj.optBoolean("isArchived", false),
                    isPinned = noteObj.optBoolean("isPinned", false),
                    isDeleted = noteObj.optBoolean("isDeleted", false),
                    styles = if (noteObj.isNull("styles")) null else noteObj.getString("styles"),
                    checkboxItems = if (noteObj.isNull("checkboxItems")) null else noteObj.getString("checkboxItems"),
                    voiceRecordings = voiceRecordings,
                    fileAttachments = fileAttachments,
                    imageAttachments = imageAttachments
                )
                notesData.add(note)
            }
        }
        if (jsonObject.has("timeLogs")) {
            val timeLogsArray = jsonObject.getJSONArray("timeLogs")
            for (i in 0 until timeLogsArray.length()) {
                val logObj = timeLogsArray.getJSONObject(i)
                val timeLog = com.example.jita.data.TimeLogEntryEntity(
                    id = logObj.getInt("id"),
                    taskId = logObj.getInt("taskId"),
                    type = logObj.getString("type"),
                    startTime = logObj.getLong("startTime"),
                    endTime = logObj.getLong("endTime"),
                    durationMillis = logObj.getLong("durationMillis")
                )
                timeLogsData.add(timeLog)
            }
        }
        if (jsonObject.has("bookcases")) {
            val bookcasesArray = jsonObject.getJSONArray("bookcases")
            for (i in 0 until bookcasesArray.length()) {
                val bookcaseObj = bookcasesArray.getJSONObject(i)

                val partsList = mutableListOf<Part>()
                val partsArray = bookcaseObj.getJSONArray("parts")
                for (j in 0 until partsArray.length()) {
                    val partObj = partsArray.getJSONObject(j)

                    val flashcardsList = mutableListOf<FlashcardItem>()
                    val flashcardsArray = partObj.getJSONArray("flashcards")
                    for (k in 0 until flashcardsArray.length()) {
                        val flashcardObj = flashcardsArray.getJSONObject(k)

                        // An absent flag falls back to GRAY. An unknown name also falls back to
                        // GRAY, because valueOf throws for a name the enum does not have and the
                        // catch swallows it.
                        val flagStatusStr = flashcardObj.optString("flagStatus", null)
                        val flagStatus = if (flagStatusStr != null) {
                            try {
                                FlagStatus.valueOf(flagStatusStr)
                            } catch (e: Exception) {
                                FlagStatus.GRAY
                            }
                        } else {
                            FlagStatus.GRAY
                        }

                        // Only front and back are required. Other text fields default to empty
                        // strings, and creationDate defaults to the restore time.
                        val flashcard = FlashcardItem(
                            front = flashcardObj.getString("front"),
                            back = flashcardObj.getString("back"),
                            pronunciation = flashcardObj.optString("pronunciation", ""),
                            description = flashcardObj.optString("description", ""),
                            imageUri = flashcardObj.optString("imageUri", ""),
                            creationDate = flashcardObj.optLong("creationDate", System.currentTimeMillis()),
                            flagStatus = flagStatus
                        )
                        flashcardsList.add(flashcard)
                    }
                    flashcardCount += flashcardsList.size

                    val part = Part(
                        id = partObj.getInt("id"),
                        name = partObj.getString("name"),
                        description = partObj.getString("description"),
                        wordLanguage = partObj.getString("wordLanguage"),
                        meaningLanguage = partObj.getString("meaningLanguage"),
                        flashcards = flashcardsList
                    )
                    partsList.add(part)
                }

                val bookcase = Bookcase(
                    id = bookcaseObj.getInt("id"),
                    name = bookcaseObj.getString("name"),
                    cardCount = bookcaseObj.optInt("cardCount", partsList.sumOf { it.flashcards.size }),
                    isExpanded = bookcaseObj.optBoolean("isExpanded", false),
                    parts = partsList
                )
                bookcasesData.add(bookcase)
            }
        }
        // Errors raised from here on are reported separately from parse errors. The deletes run
        // in one transaction with the inserts, so a failing insert leaves the tables as they were.
        try {
            // All parsing has finished by this point, so the database is only changed once the
            // whole backup has been read into memory.
            AppDatabase.getDatabase(context).withTransaction {
                // Tasks, list names and time logs are cleared unconditionally, so a backup with no
                // tasks key leaves the task table empty after the restore.
                taskDao.deleteAllTasks()
                listNameDao.deleteAllListNames()
                timeLogDao.deleteAllTimeLogs()
                // Folders and notes are only replaced when the backup contains any of them
                if (foldersData.isNotEmpty() || notesData.isNotEmpty()) {
                    folderDao.deleteAllFolders()
                    noteDao.deleteAllNotes()
                }
                // The inserts run folders, notes, lists, tasks and then time logs, each item one
                // call at a time, inside the same transaction as the deletes above.
                foldersData.forEach { folderDao.insertFolder(it) }
                notesData.forEach { noteDao.insertNote(it) }
                listsData.forEach { listNameDao.insertListName(it) }
                tasksData.forEach { taskDao.insertTask(it) }
                timeLogsData.forEach { timeLogDao.insertTimeLog(it) }
            }
            // Bookcases are written after the transaction has committed, as a single Gson JSON
            // string. A failure here is only logged, so the tables stay restored and the stats are
            // still shown.
            if (bookcasesData.isNotEmpty()) {
                try {
                    val sharedPreferences = context.getSharedPreferences("vocab_flashcards", Context.MODE_PRIVATE)
                    val gson = Gson()
                    val bookcasesJson = gson.toJson(bookcasesData)
                    // apply() saves the preferences asynchronously, so the write may not be on
                    // disk yet when the stats appear.
                    sharedPreferences.edit().putString("bookcases", bookcasesJson).apply()
                    Log.d("RestoreScreen", "Restored ${bookcasesData.size} bookcases with ${flashcardCount} flashcards")
                } catch (e: Exception) {
                    Log.e("RestoreScreen", "Error saving restored bookcases to SharedPreferences", e)
                }
            }
            // The values are positional and must follow ImportStats' parameter order.
            // restoredFiles.size counts every entry in the map, including any it held before this
            // call.
            val stats = RestoreScreen.ImportStats(
                listsData.size,
                tasksData.size,
                importedCompletedTasksCount,
                restoredFiles.size,
                notesData.size,
                foldersData.size,
                timeLogsData.size,
                bookcasesData.size,
                flashcardCount
            )
            // The Compose state objects are UI state, so they are updated on the main dispatcher
            // rather than the current one.
            withContext(Dispatchers.Main) {
                updateImportStats(stats, importStats, importMessage, isImporting, showImportDialog)
            }
        } catch (e: Exception) {
            Log.e("RestoreScreen", "Error inserting restored data: ${e.message}")
            withContext(Dispatchers.Main) {
                // An error from the transaction or from building the stats is reported the same
                // way as a parse error, but with its own log message.
                showImportError(e, importMessage, isImporting, showImportDialog)
            }
        }
    } catch (e: Exception) {
        Log.e("RestoreScreen", "Error during import: ${e.message}")
        withContext(Dispatchers.Main) {
            showImportError(e, importMessage, isImporting, showImportDialog)
        }
    } finally {
        // Cleanup runs after success and after failure. A failed delete is only logged, so it
        // cannot hide the restore's outcome.
        if (tempDir.exists()) {
            try {
                tempDir.deleteRecursively()
            } catch (e: Exception) {
                Log.e("RestoreScreen", "Error cleaning up temp files: ${e.message}")
            }
        }
    }
}
