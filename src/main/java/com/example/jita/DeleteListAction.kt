/*
 * Row action that stores its index as the pending deletion target, then sets the
 * confirmation-dialog flag.
 */
package com.example.jita

import androidx.compose.runtime.MutableState

class DeleteListAction(
    private val index: Int,
    private val listToDeleteIndex: MutableState<Int?>,
    private val showDeleteConfirmDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        listToDeleteIndex.value = index
        showDeleteConfirmDialog.value = true
    }
}
