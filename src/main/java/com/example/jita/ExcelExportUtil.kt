package com.example.jita

import android.content.Context
import android.util.Log
import android.widget.Toast
import java.io.IOException
import java.io.OutputStream
import org.apache.poi.ss.usermodel.FillPatternType
import org.apache.poi.ss.usermodel.IndexedColors
import org.apache.poi.ss.util.WorkbookUtil
import org.apache.poi.xssf.usermodel.XSSFWorkbook

/**
 * Utility class for exporting flashcard data to Excel format
 */
object ExcelExportUtil {
    private const val TAG = "ExcelExportUtil"
    
    /**
     * Export a part's flashcards to an Excel file
     * 
     * @param context The application context
     * @param part The part to export
     * @param outputStream The output stream to write the Excel file to
     * @param onComplete Callback with success or failure
     */
    fun exportPartToExcel(
        context: Context,
        part: Part,
        outputStream: OutputStream,
        onComplete: (Boolean) -> Unit
    ) {
        try {
            val workbook = XSSFWorkbook()
            
            // Create a sheet using the part name
            // (cut to 31 characters, with the characters that sheet names may not hold replaced)
            val sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(part.name))
            
            // Create header style
            val headerStyle = workbook.createCellStyle().apply {
                // The foreground colour only shows when a solid fill pattern is set as well.
                fillForegroundColor = IndexedColors.GREY_25_PERCENT.index
                fillPattern = FillPatternType.SOLID_FOREGROUND
            }
            
            // Create header row
            val headerRow = sheet.createRow(0)
            
            // Add headers with style
            // Headers match the import format exactly
            listOf(
                "Word",      // Front text
                "Meaning",   // Back text
                "Pronunciation",
                "Description"
            ).forEachIndexed { index, title ->
                val cell = headerRow.createCell(index)
                // Titles and column order follow what ExcelImportUtil reads (0 front, 1 back, 2
                // pronunciation, 3 description), though import skips the first row whatever its
                // text.
                cell.setCellValue(title)
                cell.cellStyle = headerStyle
            }
            
            // Add flashcard data
            part.flashcards.forEachIndexed { index, flashcard ->
                val row = sheet.createRow(index + 1)
                
                // Export in the same format that will be imported
                row.createCell(0).setCellValue(flashcard.front)  // Word -> front
                // Data starts at row index + 1 because row 0 holds the headers.
                row.createCell(1).setCellValue(flashcard.back)   // Meaning -> back
                row.createCell(2).setCellValue(flashcard.pronunciation)
                row.createCell(3).setCellValue(flashcard.description)
            }
            
            // Set column widths (in units of 1/256 of a character)
            sheet.setColumnWidth(0, 20 * 256)
            // 30 * 256 = 7680 units, a width of 30 characters.
            sheet.setColumnWidth(1, 30 * 256)
            sheet.setColumnWidth(2, 15 * 256)
            sheet.setColumnWidth(3, 40 * 256)
            
            // Write the workbook to the output stream
            workbook.write(outputStream)
            // Both the workbook and the caller's stream are closed here, so the stream cannot be
            // reused afterwards; a close that throws IOException still ends in onComplete(false).
            workbook.close()
            outputStream.close()
            
            Log.d(TAG, "Successfully exported part ${part.name} to Excel")
            onComplete(true)
            
        } catch (e: IOException) {
            Log.e(TAG, "Error exporting to Excel", e)
            // Toast needs a thread with a Looper, so this runs where the caller's thread allows
            // showing UI.
            Toast.makeText(context, "Error exporting to Excel: ${e.message}", Toast.LENGTH_SHORT).show()
            onComplete(false)
        }
    }
    
    /**
     * Export all flashcards from all parts in a bookcase to an Excel file
     * Each part will be on a separate sheet named after the part and its position
     * 
     * @param context The application context
     * @param bookcase The bookcase to export
     * @param outputStream The output stream to write the Excel file to
     * @param onComplete Callback with success or failure
     */
    fun exportBookcaseToExcel(
        context: Context,
        bookcase: Bookcase,
        outputStream: OutputStream,
        onComplete: (Boolean) -> Unit
    ) {
        try {
            // One style per workbook is shared by every sheet's header row, because cell styles
            // belong to the workbook that created them.
            val workbook = XSSFWorkbook()
            
            // Create header style (same as in exportPartToExcel)
            val headerStyle = workbook.createCellStyle().apply {
                fillForegroundColor = IndexedColors.GREY_25_PERCENT.index
                fillPattern = FillPatternType.SOLID_FOREGROUND
            }
            
            Log.d(TAG, "Starting export of bookcase '${bookcase.name}' with ${bookcase.parts.size} parts")
            
            // Create a sheet for each part
            var exportedParts = 0
            bookcase.parts.forEachIndexed { partIndex, part ->
                // Skip parts with no flashcards
                if (part.flashcards.isEmpty()) {
                    Log.d(TAG, "Skipping empty part '${part.name}'")
                    // This continues with the next part rather than leaving the method, and
                    // exportedParts is not incremented.
                    return@forEachIndexed
                }
                
                Log.d(TAG, "Exporting part '${part.name}' with ${part.flashcards.size} flashcards")
                
                // Use a safe sheet name (Excel has restrictions on sheet names)
                val sheetName = getSafeSheetName(part.name, partIndex)
                // partIndex counts every part, including skipped empty ones, so suffixes can have
                // gaps: with part 0 empty and part 1 filled, the only sheet ends in "_2".
                val sheet = workbook.createSheet(sheetName)
                
                // Create header row
                val headerRow = sheet.createRow(0)
                
                // Add headers with style
                listOf(
                    "Word",
                    "Meaning",
                    "Pronunciation",
                    "Description"
                ).forEachIndexed { index, title ->
                    val cell = headerRow.createCell(index)
                    cell.setCellValue(title)
                    cell.cellStyle = headerStyle
                }
                
                // Add flashcard data
                part.flashcards.forEachIndexed { rowIndex, flashcard ->
                    val row = sheet.createRow(rowIndex + 1)
                    
                    row.createCell(0).setCellValue(flashcard.front)  // Word -> front
                    row.createCell(1).setCellValue(flashcard.back)   // Meaning -> back
                    row.createCell(2).setCellValue(flashcard.pronunciation)
                    row.createCell(3).setCellValue(flashcard.description)
                }
                
                // Set column widths (in units of 1/256 of a character)
                sheet.setColumnWidth(0, 20 * 256)
                sheet.setColumnWidth(1, 30 * 256)
                sheet.setColumnWidth(2, 15 * 256)
                sheet.setColumnWidth(3, 40 * 256)
                
                // Count exported parts
                exportedParts++
            }
            
            // Check if we have exported anything
            if (exportedParts == 0) {
                Log.d(TAG, "No parts were exported - bookcase has no flashcards")
                Toast.makeText(context, "This bookcase has no flashcards to export", Toast.LENGTH_SHORT).show()
                workbook.close()
                outputStream.close()
                onComplete(false)
                return
            }
            
            // Write the workbook to the output stream
            workbook.write(outputStream)
            workbook.close()
            outputStream.close()
            
            Log.d(TAG, "Successfully exported bookcase '${bookcase.name}' with $exportedParts parts")
            onComplete(true)
            
        } catch (e: IOException) {
            Log.e(TAG, "Error exporting to Excel", e)
            Toast.makeText(context, "Error exporting to Excel: ${e.message}", Toast.LENGTH_SHORT).show()
            onComplete(false)
        }
    }
    
    /**
     * Create a safe sheet name that doesn't contain invalid Excel characters
     * and is not too long
     */
    private fun getSafeSheetName(originalName: String, index: Int): String {
        // Remove characters that are not allowed in Excel sheet names
        val safeName = originalName
            .replace(Regex("[\\[\\]*?/\\\\:]"), "_")
        
        // Truncate if too long
        val truncatedName = if (safeName.length > 25) {
            // Excel limits sheet names to 31 characters, so 25 leaves room for "_" plus an index
            // of up to five digits; a 40-character name becomes its first 25 characters plus "_3",
            // 28 in all.
            safeName.substring(0, 25)
        } else {
            safeName
        }
        
        // Add index to ensure uniqueness
        return "${truncatedName}_${index + 1}"
    }
}
