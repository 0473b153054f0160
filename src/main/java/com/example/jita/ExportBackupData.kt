package com.example.jita

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.compose.runtime.MutableState
import com.example.jita.data.FolderEntity
import com.example.jita.data.NoteEntity
import com.example.jita.data.TimeLogEntryEntity
import java.io.File
import java.util.zip.ZipOutputStream
import org.json.JSONObject

/**
 * Stages data.json and attachments under cacheDir, then zips them to uri as data.json plus
 * files/<name>; the finally block always clears isExporting and shows the dialog.
 */
suspend fun exportBackupData(
    context: Context,
    tasks: List<Task>,
    notes: List<NoteEntity>,
    uri: Uri,
    folders: List<FolderEntity>,
    timeLogs: List<TimeLogEntryEntity>,
    bookcases: List<Bookcase>,
    backupData: JSONObject,
    exportMessage: MutableState<String>,
    isExporting: MutableState<Boolean>,
    showExportDialog: MutableState<Boolean>
) {
    try {
        // 1. Create a temporary directory in cache to stage our files
        val tempDir = File(context.cacheDir, "backup_temp")
        // Clears leftovers from a previous run, including one that threw before cleanup, since
        // every file in files/ gets zipped.
        if (tempDir.exists()) tempDir.deleteRecursively()
        tempDir.mkdirs()

        // 2. Write the JSON data to a temporary file
        val jsonFile = File(tempDir, "data.json")
        // Two-space indented JSON, encoded as UTF-8 by Kotlin's toByteArray default.
        jsonFile.outputStream().use { stream ->
            stream.write(backupData.toString(2).toByteArray())
        }

        // 3. Copy the attachment files into the staging directory
        val attachmentsDir = File(tempDir, "files")
        attachmentsDir.mkdirs()
        val copiedFileNames = mutableSetOf<String>()

        // Copy physical files referred to by tasks into the staging directory
        tasks.forEach { task ->
            task.imagePaths.forEach { pathStr ->
                val sourceFile = File(pathStr)
                if (sourceFile.exists()) {
                    // Attachments are flattened by file name: a later source with the same name
                    // overwrites an earlier one and is counted once. Missing paths are skipped.
                    val destFile = File(attachmentsDir, sourceFile.name)
                    sourceFile.copyTo(destFile, overwrite = true)
                    copiedFileNames.add(sourceFile.name)
                }
            }
            task.filePaths.forEach { pathStr ->
                val sourceFile = File(pathStr)
                if (sourceFile.exists()) {
                    val destFile = File(attachmentsDir, sourceFile.name)
                    sourceFile.copyTo(destFile, overwrite = true)
                    copiedFileNames.add(sourceFile.name)
                }
            }
        }

        // Copy physical note attachments
        val notesAttachmentsDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jita_notes")
        copyNoteAttachments(notesAttachmentsDir, attachmentsDir, copiedFileNames)

        // Copy physical voice recordings
        copyVoiceRecordings(notes, attachmentsDir, copiedFileNames)

        // 4. Write the staged content as a ZIP to the chosen destination
        val outputStream = context.contentResolver.openOutputStream(uri)
        if (outputStream != null) {
            outputStream.use { stream ->
                ZipOutputStream(stream.buffered()).use { zos ->
                    // Add json file
                    addFileToZip(zos, jsonFile, "data.json")
                    // Add all attachment files
                    attachmentsDir.listFiles()?.forEach { fileToZip ->
                        addFileToZip(zos, fileToZip, "files/${fileToZip.name}")
                    }
                }
            }
        }

        // 5. Cleanup staging directory
        tempDir.deleteRecursively()

        // The attachment count is distinct file names, not the number of referenced paths.
        // Flashcards are counted from the parts, as the restore counts them, not from the stored cardCount.
        exportMessage.value = "Backup successfully saved with ${tasks.size} tasks, ${notes.size} notes, ${folders.size} folders, ${timeLogs.size} time logs, ${bookcases.size} bookcases, ${bookcases.sumOf { b -> b.parts.sumOf { it.flashcards.size } }} flashcards, and ${copiedFileNames.size} attachments!"
    } catch (e: Exception) {
        Log.e("BackupScreen", "Error exporting data", e)
        exportMessage.value = "Error: ${e.localizedMessage}"
    } finally {
        isExporting.value = false
        showExportDialog.value = true
    }
}
