/*
 * Copies a loaded NoteEntity into the editor's Compose state holders each time the flow emits, and
 * a null emission changes nothing. Title, update time and folder id are assigned directly. The
 * color and each JSON column are decoded in separate try blocks, so a bad value in one only logs
 * and leaves that holder as it was while the rest still load. The text content is rebuilt last
 * through regenerateStyledText and placed in the text field with the caret at the start.
 */
package com.example.jita

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.example.jita.data.NoteEntity
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject

/**
 * Flow collector for note entity loading.
 */
internal class NoteEntityCollector(
    private val regenerateStyledText: (String) -> AnnotatedString,
    private val titleState: MutableState<String>,
    private val noteTimestampState: MutableState<Long>,
    private val noteFolderIdState: MutableState<Int?>,
    private val noteBackgroundColorState: MutableState<Color>,
    private val checkboxItemsState: MutableState<List<CheckboxItem>>,
    private val showCheckboxWidgetState: MutableState<Boolean>,
    private val voiceRecordingsState: MutableState<List<VoiceRecording>>,
    private val fileAttachmentsState: MutableState<List<FileAttachment>>,
    private val imageAttachmentsState: MutableState<List<ImageAttachment>>,
    private val appliedStylesState: MutableState<List<TextStyleInfo>>,
    private val textFieldValueState: MutableState<TextFieldValue>
) : FlowCollector<NoteEntity?> {
    override suspend fun emit(value: NoteEntity?) {
        value?.let {
            val regenerateStyledTextLambda = regenerateStyledText
            val titleStateVal = titleState
            val noteTimestampStateVal = noteTimestampState
            val noteFolderIdStateVal = noteFolderIdState
            val noteBackgroundColorStateVal = noteBackgroundColorState
            val checkboxItemsStateVal = checkboxItemsState
            val showCheckboxWidgetStateVal = showCheckboxWidgetState
            val voiceRecordingsStateVal = voiceRecordingsState
            val fileAttachmentsStateVal = fileAttachmentsState
            val imageAttachmentsStateVal = imageAttachmentsState
            val appliedStylesStateVal = appliedStylesState
            val textFieldValueStateVal = textFieldValueState

            // These are assigned before any parsing, so they update even if every JSON column
            // below is malformed.
            titleStateVal.value = it.title
            noteTimestampStateVal.value = it.updatedAt
            noteFolderIdStateVal.value = it.folderId
            // Load note background color
            try {
                // A null color keeps the current background. parseColor accepts forms like
                // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on anything else;
                // for example, "#FF0000" gives opaque red 0xFFFF0000.
                it.color?.let { colorHex ->
                    val colorInt = android.graphics.Color.parseColor(colorHex)
                    noteBackgroundColorStateVal.value = Color(colorInt)
                }
            } catch (e: Exception) {
                Log.e("NoteEditor", "Error loading note color: ${e.message}")
            }
            // Load checkbox items from note
            try {
                it.checkboxItems?.let { itemsJson ->
                    val jsonArray = JSONArray(itemsJson)
                    val items = jsonArray.toCheckboxList()
                    checkboxItemsStateVal.value = items
                    // Set showCheckboxWidget to true if checkbox items exist
                    if (items.isNotEmpty()) {
                        showCheckboxWidgetStateVal.value = true
                    }
                }
            } catch (e: Exception) {
                Log.e("NoteEditor", "Error loading checkbox items: ${e.message}")
            }
            // Load voice recordings from note
            try {
                // A null column or a parse failure leaves the previous recordings list in place,
                // and the same holds for the file and image blocks below.
                it.voiceRecordings?.let { recordingsJson ->
                    val jsonArray = JSONArray(recordingsJson)
                    val recordings = jsonArray.toVoiceRecordingsList()
                    voiceRecordingsStateVal.value = recordings
                }
            } catch (e: Exception) {
                Log.e("NoteEditor", "Error loading voice recordings: ${e.message}")
            }
            // Load file attachments from note
            try {
                it.fileAttachments?.let { attachmentsJson ->
                    val jsonArray = JSONArray(attachmentsJson)
                    val attachments = jsonArray.toFileAttachmentsList()
                    fileAttachmentsStateVal.value = attachments
                }
            } catch (e: Exception) {
                Log.e("NoteEditor", "Error loading file attachments: ${e.message}")
            }
            // Load image attachments from note
            try {
                it.imageAttachments?.let { attachmentsJson ->
                    val jsonArray = JSONArray(attachmentsJson)
                    val attachments = jsonArray.toImageAttachmentsList()
                    imageAttachmentsStateVal.value = attachments
                }
            } catch (e: Exception) {
                Log.e("NoteEditor", "Error loading image attachments: ${e.message}")
            }
            // Load text styles from note
            try {
                // Unlike the blocks above, a null styles column clears the list rather than
                // keeping the old one.
                val styles = it.styles?.let { stylesJson ->
                    val jsonArray = JSONArray(stylesJson)
                    jsonArray.toList().map { item ->
                        val style = item as JSONObject
                        TextStyleInfo(
                            start = style.getInt("start"),
                            end = style.getInt("end"),
                            isBold = style.optBoolean("isBold", false),
                            isUnderlined = style.optBoolean("isUnderlined", false),
                            isStrikethrough = style.optBoolean("isStrikethrough", false),
                            fontSize = style.optInt("fontSize", 0).takeIf { it != 0 },
                            textColor = style.optString("textColor", "").takeIf { it.isNotEmpty() },
                            backgroundColor = style.optString("backgroundColor", "").takeIf { it.isNotEmpty() },
                            fontName = style.optString("fontName", "").takeIf { it.isNotEmpty() }
                        )
                    }
                } ?: emptyList()
                appliedStylesStateVal.value = styles
            } catch (e: Exception) {
                Log.e("NoteEditor", "Error parsing styles: ${e.message}")
                // The list is reset on any failure so that stale styles from an earlier emission
                // are not paired with the new content.
                appliedStylesStateVal.value = emptyList()
            }
            // Regenerate styled text from stored styles
            val styledText = regenerateStyledTextLambda(it.content)
            // Replaces the whole field value and discards any selection; TextRange(0) puts the
            // caret before the first character.
            textFieldValueStateVal.value = TextFieldValue(styledText, TextRange(0))
        }
    }
}
