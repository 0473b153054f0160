/*
 * Lays out a note editor as one vertical column. From top to bottom it shows a date row, a
 * formatting toolbar, a single-line title field, checkbox, voice, file and image sections, and
 * finally the styled body text. The toolbar and checkbox widget appear only while their flags are
 * true, and each attachment section appears only while its list is non-empty; all of them fade and
 * expand in, and fade and shrink out. Every piece of data arrives as a MutableState passed to the
 * constructor, so this class, its child composables and the caller all read and write the same
 * holders, and any write recomposes the readers. Changing the note's date chains two platform
 * dialogs: a date picker whose callback opens a time picker, and only the time picker's callback
 * writes noteTimestamp.
 */
package com.example.jita

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar

/**
 * Keeps no state of its own beyond the constructor references, so building a new instance each
 * composition loses nothing as long as the caller keeps the same MutableState objects.
 */
class NoteEditorScreen5(
    private val titleFocusRequester: FocusRequester,
    private val title: MutableState<String>,
    private val customTextSelectionColors: TextSelectionColors,
    private val formattedDateTime: String,
    private val noteTimestamp: MutableState<Long>,
    private val context: Context,
    private val showFormattingToolbar: MutableState<Boolean>,
    private val currentFontSize: MutableState<Int>,
    private val textColor: MutableState<Color>,
    private val highlightColor: MutableState<Color>,
    private val currentFontName: MutableState<String>,
    private val isTextSelected: MutableState<Boolean>,
    private val textFieldValue: MutableState<TextFieldValue>,
    private val appliedStyles: MutableState<List<TextStyleInfo>>,
    private val regenerateStyledText: (String) -> AnnotatedString,
    private val noteBackgroundColor: MutableState<Color>,
    private val showCheckboxWidget: MutableState<Boolean>,
    private val checkboxItems: MutableState<List<CheckboxItem>>,
    private val voiceRecordings: MutableState<List<VoiceRecording>>,
    private val fileAttachments: MutableState<List<FileAttachment>>,
    private val imageAttachments: MutableState<List<ImageAttachment>>
) {
    /**
     * Declared as an operator so the caller can invoke an instance like a composable function. The
     * scaffold's paddingValues are applied first, and the fixed 16dp horizontal inset is added
     * inside them.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Date and time row
            Row(
                modifier = Modifier.padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the caller's precomputed string rather than formatting noteTimestamp here.
                // After the pickers change the timestamp, this text changes only when the caller
                // passes a new formattedDateTime.
                Text(
                    text = formattedDateTime,
                    color = Color.Gray,
                    fontSize = 16.sp
                )

                // The button is sized to 24dp so the edit icon sits in line with the 16sp date
                // text instead of padding the row.
                IconButton(
                    onClick = {
                        showDatePicker(
                            context = context,
                            noteTimestamp = noteTimestamp
                        )
                    },
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        Icons.Default.Edit,
                        contentDescription = "Edit date and time",
                        tint = Color.Gray
                    )
                }
            }

            // Formatting toolbar with animation
            AnimatedVisibility(
                visible = showFormattingToolbar.value,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // Gets the same textFieldValue, appliedStyles and isTextSelected holders as the
                // body field at the bottom, so styles applied from the toolbar show up in that
                // field after recomposition.
                NoteEditorScreen5FormattingToolbar(
                    currentFontSize = currentFontSize,
                    textColor = textColor,
                    highlightColor = highlightColor,
                    currentFontName = currentFontName,
                    isTextSelected = isTextSelected,
                    textFieldValue = textFieldValue,
                    appliedStyles = appliedStyles,
                    regenerateStyledText = regenerateStyledText,
                    noteBackgroundColor = noteBackgroundColor
                )
            }

            // Title Field
            BasicTextField(
                value = title.value,
                onValueChange = { title.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .focusRequester(titleFocusRequester),
                textStyle = TextStyle(
                    color = Color.DarkGray,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Normal
                ),
                singleLine = true,
                decorationBox = { innerTextField ->
                    NoteEditorScreen5TitleContent(title = title, innerTextField = innerTextField)
                }
            )

            // checkbox widgets
            AnimatedVisibility(
                visible = showCheckboxWidget.value,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // Builds a fresh CheckboxItemsAnimatedContent around the shared checkboxItems
                // state each time this block composes and calls its Content member on that
                // instance.
                with(CheckboxItemsAnimatedContent(checkboxItems)) { Content() }
            }

            // voice recordings
            AnimatedVisibility(
                visible = voiceRecordings.value.isNotEmpty(),
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                VoiceRecordingsSection(voiceRecordings)
            }

            // file attachments
            AnimatedVisibility(
                visible = fileAttachments.value.isNotEmpty(),
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // Constructs the file section and immediately invokes it with this
                // AnimatedVisibilityScope. The constructor takes the list first and the context
                // second, the reverse of the image section below.
                NoteEditorFileAttachmentsContent(fileAttachments, context)(this)
            }

            // image attachments
            AnimatedVisibility(
                visible = imageAttachments.value.isNotEmpty(),
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // Same construct-then-invoke pattern as the file section, with the
                // AnimatedVisibilityScope passed in, but the arguments run context first and image
                // list second.
                NoteEditorImageAttachmentsContent(context, imageAttachments)(this)
            }

            // Only the body text inside this block uses the custom selection colors; the title
            // field above keeps the theme's default selection colors.
            CompositionLocalProvider(
                LocalTextSelectionColors provides customTextSelectionColors
            ) {
                // Called on the enclosing ColumnScope, so the child can use column-only modifiers.
                NoteEditorSelectionContent(
                    textFieldValue = textFieldValue,
                    regenerateStyledText = regenerateStyledText,
                    appliedStyles = appliedStyles,
                    isTextSelected = isTextSelected
                )
            }
        }
    }

    // Function to show date and time picker dialogs
    private fun showDatePicker(context: Context, noteTimestamp: MutableState<Long>) {
        // Seeds a Calendar, in the device's default zone, from the stored timestamp so both
        // dialogs open at the note's current date and time. The same instance is carried through
        // both callbacks and collects the picked values.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = noteTimestamp.value

        // DatePickerDialog and Calendar.MONTH both count months from 0, so the month passes
        // through in either direction without conversion.
        android.app.DatePickerDialog(
            context,
            { _, year, month, day ->
                showDateSelected(calendar, context, noteTimestamp, year, month, day)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Runs when the date dialog confirms. It writes the picked date into the shared calendar and
     * then opens the time dialog. If that second dialog is dismissed, noteTimestamp stays
     * unchanged, because only the time callback assigns it.
     */
    private fun showDateSelected(
        calendar: Calendar,
        context: Context,
        noteTimestamp: MutableState<Long>,
        year: Int,
        month: Int,
        day: Int
    ) {
        // The date fields are set one by one, so the hour and minute still hold the old
        // timestamp's values. That is why the time dialog below opens at the note's previous time.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)

        // The final true argument makes the time dialog use a 24-hour clock, which matches the
        // HOUR_OF_DAY values it is seeded with and receives back.
        android.app.TimePickerDialog(
            context,
            { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                // The seconds are set to zero instead of keeping the seconds from the original
                // timestamp.
                calendar.set(Calendar.SECOND, 0)

                // This is the only place in this class that writes noteTimestamp. The assignment
                // recomposes any readers of the state, for example a caller that reformats the
                // date string from it.
                noteTimestamp.value = calendar.timeInMillis
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        ).show()
    }
}
