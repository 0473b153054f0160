/*
 * Draws one bookcase as a collapsible entry: a tappable header with its name, card count, options
 * menu and arrow, and, when expanded, a list of its parts. The class keeps no state of its own;
 * everything arrives through the constructor, and drawing happens in Content, which must run
 * inside a ColumnScope. Expansion is read from bookcase.isExpanded and is changed only through
 * onExpandToggle, so the view changes only after the caller updates the bookcase and recomposes.
 * Menu and dialog flags are MutableState handles shared with the menu, and part actions are passed
 * upward with the owning bookcase attached.
 */
package com.example.jita

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The MutableState parameters are handles the caller owns. Reading showMenu.value during
 * composition subscribes this entry to it. Writing any of them, here or in the menu, recomposes
 * every reader.
 */
class CollapsibleBookcaseItemContent(
    private val onExpandToggle: () -> Unit,
    private val bookcase: Bookcase,
    private val showMenu: MutableState<Boolean>,
    private val context: Context,
    private val excelFileSaveLauncher: ActivityResultLauncher<String>,
    private val showAddPartDialog: MutableState<Boolean>,
    private val newName: MutableState<String>,
    private val showRenameDialog: MutableState<Boolean>,
    private val showDeleteDialog: MutableState<Boolean>,
    private val onEditPart: (Bookcase, Part, Part) -> Unit,
    private val onDeletePart: (Bookcase, Part) -> Unit,
    private val onPartSelected: (Part) -> Unit,
    private val bookcases: List<Bookcase>
) {
    /**
     * This is an extension on ColumnScope, so it can only be called from inside a Column or
     * similar scope. That scope lets the title column use weight. It returns nothing and draws
     * straight into the caller's layout.
     */
    @Composable
    fun ColumnScope.Content() {
        // The header and the optional parts list are stacked in this inner Column, so collapsing
        // removes only the lower part of the entry.
        Column(modifier = Modifier.fillMaxWidth()) {
            // Bookcase Header
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onExpandToggle)
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Bookcase icon
                Icon(
                    imageVector = Icons.Default.MenuBook,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .padding(end = 16.dp),
                    tint = MaterialTheme.colorScheme.primary
                )

                // Bookcase title and card count
                Column(modifier = Modifier.weight(1f)) {
                    // This shows the name and count as they are when composition happens. A rename
                    // is shown only once the caller passes in an updated bookcase.
                    Text(
                        text = bookcase.name,
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp
                    )
                    Text(
                        text = "${bookcase.cardCount} cards",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 14.sp
                    )
                }
                
                // Options menu button
                Box(contentAlignment = Alignment.TopStart) {
                    // Setting the shared flag to true opens the DropdownMenu below, because its
                    // expanded value reads the same state. The button takes the tap inside the
                    // header, so opening the menu does not call onExpandToggle.
                    IconButton(onClick = { showMenu.value = true }) {
                        Icon(
                            imageVector = Icons.Default.MoreVert,
                            contentDescription = "Options",
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    
                    // The menu is anchored to this Box, next to the options button. Tapping
                    // outside it calls onDismissRequest, which clears the same flag the button
                    // set.
                    DropdownMenu(
                        expanded = showMenu.value,
                        onDismissRequest = { showMenu.value = false }
                    ) {
                        // The menu receives the same MutableState objects this class holds. It can
                        // close itself through showMenuDelegate and raise the add, rename or
                        // delete dialog flags, and newNameDelegate lets it fill in the name field
                        // before the rename dialog opens.
                        CollapsibleBookcaseItemMenu(
                            bookcase = bookcase,
                            context = context,
                            excelFileSaveLauncher = excelFileSaveLauncher,
                            showMenuDelegate = showMenu,
                            showAddPartDialogDelegate = showAddPartDialog,
                            newNameDelegate = newName,
                            showRenameDialogDelegate = showRenameDialog,
                            showDeleteDialogDelegate = showDeleteDialog
                        )
                    }
                }
                
                // Expand/collapse icon
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = if (bookcase.isExpanded) "Collapse" else "Expand",
                    modifier = Modifier.rotate(if (bookcase.isExpanded) 180f else 0f),
                    tint = MaterialTheme.colorScheme.primary
                )
            }

            // Parts list (shown when expanded)
            if (bookcase.isExpanded) {
                // The top padding is zero so the divider sits directly under the header's own 16dp
                // padding.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                ) {
                    Divider(
                        modifier = Modifier.padding(bottom = 12.dp)
                    )

                    // An empty parts list shows a placeholder instead of cards. Otherwise each
                    // PartCard's callbacks capture both this bookcase and that card's part. Edit
                    // reports (bookcase, original part, updated part), delete reports (bookcase,
                    // part), and select reports only the part. Import ignores this bookcase and
                    // passes on whichever source bookcase, target part and URI the card supplies.
                    if (bookcase.parts.isEmpty()) {
                        Text(
                            text = "No parts in this bookcase yet",
                            modifier = Modifier.padding(8.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    } else {
                        // List parts in this bookcase
                        bookcase.parts.forEach { part ->
                            PartCard(
                                part = part,
                                onEdit = { updatedPart ->
                                    onEditPart(bookcase, part, updatedPart)
                                },
                                onDelete = {
                                    onDeletePart(bookcase, part)
                                },
                                onSelect = {
                                    onPartSelected(part)
                                },
                                context = context,
                                launcher = excelFileSaveLauncher,
                                bookcases = bookcases,
                                onImport = { sourceBookcase, targetPart, sourceUri ->
                                    importExcelToFlashcards(context, sourceBookcase, targetPart, sourceUri)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
