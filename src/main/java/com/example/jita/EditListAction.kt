/*
 * Row action that marks its index for editing and pre-fills the name before showing the dialog.
 */
package com.example.jita

import androidx.compose.runtime.MutableState

class EditListAction(
    private val index: Int,
    private val listNames: List<String>,
    private val listToEditIndex: MutableState<Int?>,
    private val editedListName: MutableState<String>,
    private val showEditDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        listToEditIndex.value = index
        // An out-of-range index leaves the field empty rather than throwing.
        editedListName.value = if (index in listNames.indices) listNames[index] else ""
        showEditDialog.value = true
    }
}
