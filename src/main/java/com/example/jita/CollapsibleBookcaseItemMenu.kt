/*
 * Supplies the four entries of a bookcase's dropdown menu. Each entry closes the menu first, then
 * either raises a dialog flag or starts an Excel export. The menu and dialog flags are
 * MutableState objects owned by the caller and read through delegated locals, so a write here
 * recomposes whatever shows the dialogs. Rename fills the shared name field with the bookcase's
 * current name before its dialog opens.
 */
package com.example.jita

import android.content.Context

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

@Composable
internal fun ColumnScope.CollapsibleBookcaseItemMenu(
	bookcase: Bookcase,
	context: Context,
	excelFileSaveLauncher: ActivityResultLauncher<String>,
	showMenuDelegate: MutableState<Boolean>,
	showAddPartDialogDelegate: MutableState<Boolean>,
	newNameDelegate: MutableState<String>,
	showRenameDialogDelegate: MutableState<Boolean>,
	showDeleteDialogDelegate: MutableState<Boolean>,
) {
	// Delegating to the caller's states means every assignment below writes straight into those
	// states, not into local copies.
	var showMenu by showMenuDelegate
	var showAddPartDialog by showAddPartDialogDelegate
	var newName by newNameDelegate
	var showRenameDialog by showRenameDialogDelegate
	var showDeleteDialog by showDeleteDialogDelegate

	DropdownMenuItem(
		text = { Text("Add part") },
		leadingIcon = { Icon(Icons.Default.Add, contentDescription = null) },
		onClick = {
			showMenu = false
			showAddPartDialog = true
		}
	)
	DropdownMenuItem(
		text = { Text("Rename bookcase") },
		leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
		onClick = {
			showMenu = false
			newName = bookcase.name
			showRenameDialog = true
		}
	)
	DropdownMenuItem(
		text = { Text("Delete bookcase") },
		leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) },
		onClick = {
			showMenu = false
			showDeleteDialog = true
		}
	)
	// Export needs no dialog: the menu closes, and exportBookcaseToExcel gets the caller's save
	// launcher.
	DropdownMenuItem(
		text = { Text("Export to Excel") },
		leadingIcon = { Icon(Icons.Default.Download, contentDescription = null) },
		onClick = {
			showMenu = false
			exportBookcaseToExcel(context, bookcase, excelFileSaveLauncher)
		}
	)
}
