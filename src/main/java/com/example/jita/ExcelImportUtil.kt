package com.example.jita

import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.IOException
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.xssf.usermodel.XSSFWorkbook

/**
 * Utility class for importing Excel files containing flashcard data
 */
object ExcelImportUtil {
    private const val TAG = "ExcelImportUtil"
    
    /**
     * Imports flashcards from an Excel file.
     * The expected format is:
     * Column 1 (A): Front text (required)
     * Column 2 (B): Back text (required)
     * Column 3 (C): Additional pronunciation field (optional)
     * Column 4 (D): Description (optional)
     * 
     * @param context The application context
     * @param uri The URI of the Excel file
     * @param onSuccess Callback with the list of imported flashcards if successful
     * @param onError Callback with an error message if the import fails
     */
    fun importFlashcardsFromExcel(
        context: Context,
        uri: Uri,
        onSuccess: (List<FlashcardItem>) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            if (inputStream == null) {
                onError("Could not open file")
                return
            }
            
            // The workbook reads the whole stream, which is closed even when the file is not a
            // workbook.
            val workbook = inputStream.use { XSSFWorkbook(it) }
            // Get the first sheet
            val sheet = workbook.getSheetAt(0)
            if (sheet == null) {
                workbook.close()
                inputStream.close()
                onError("No sheet found in the Excel file")
                return
            }
            
            val flashcards = mutableListOf<FlashcardItem>()
            var rowCount = 0
            var headerSkipped = false
            
            // Iterate through rows
            for (row in sheet.iterator()) {
                // Skip header row (assuming first row is header)
                if (!headerSkipped) {
                    // The iterator returns only rows that exist in the sheet, so the first
                    // existing row is dropped as the header even when sheet row 0 is absent.
                    headerSkipped = true
                    continue
                }
                
                rowCount++
                
                try {
                    // Get cells from columns A to D
                    val frontCell = row.getCell(0)
                    val backCell = row.getCell(1)
                    val pronunciationCell = row.getCell(2)
                    val descriptionCell = row.getCell(3)
                    
                    // Skip rows with missing essential data
                    if (frontCell == null || backCell == null || 
                        frontCell.cellType == CellType.BLANK || 
                        backCell.cellType == CellType.BLANK) {
                        // Rows missing a front or back cell are skipped silently, without being
                        // logged.
                        continue
                    }
                    
                    // Extract cell values as strings
                    val front = getCellValueAsString(frontCell)
                    val back = getCellValueAsString(backCell)
                    val pronunciation = if (pronunciationCell != null) getCellValueAsString(pronunciationCell) else ""
                    val description = if (descriptionCell != null) getCellValueAsString(descriptionCell) else ""
                    
                    // Create flashcard if essential fields are not empty
                    if (front.isNotBlank() && back.isNotBlank()) {
                        flashcards.add(
                            FlashcardItem(
                                front = front,
                                back = back,
                                pronunciation = pronunciation,
                                description = description,
                                imageUri = "",
                                creationDate = System.currentTimeMillis(),
                                flagStatus = FlagStatus.GRAY
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Log error (with the sheet row number, counting the header) but continue processing other rows
                    Log.e(TAG, "Error processing row ${rowCount + 1}", e)
                }
            }
            
            workbook.close()
            inputStream.close()
            
            Log.d(TAG, "Successfully imported ${flashcards.size} flashcards from Excel")
            
            // onSuccess never receives an empty list; no valid rows is reported through onError.
            if (flashcards.isNotEmpty()) {
                onSuccess(flashcards)
            } else {
                onError("No valid flashcards found in the Excel file")
            }
            
        } catch (e: Exception) {
            // A file that is not an .xlsx workbook fails with an unchecked exception, reported
            // the same way.
            Log.e(TAG, "Error importing from Excel", e)
            onError("Error importing from Excel: ${e.message}")
        }
    }
    
    /**
     * Helper method to get cell value as a string, handling different cell types
     */
    private fun getCellValueAsString(cell: Cell): String {
        return when (cell.cellType) {
            CellType.STRING -> cell.stringCellValue
            // Numbers convert through Double.toString, so a cell holding 42 is imported as "42.0".
            CellType.NUMERIC -> cell.numericCellValue.toString()
            CellType.BOOLEAN -> cell.booleanCellValue.toString()
            CellType.FORMULA -> {
                try {
                    // A formula reads its cached string result first, then its numeric result; any
                    // other result type gives "".
                    cell.stringCellValue
                } catch (e: Exception) {
                    try {
                        cell.numericCellValue.toString()
                    } catch (e: Exception) {
                        ""
                    }
                }
            }
            else -> ""
        }
    }
}
