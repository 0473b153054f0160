/*
 * Supplies a ViewModelProvider with VocabFlashcardsViewModel instances built from the stored
 * Context; any requested class that the view model cannot be assigned to throws
 * IllegalArgumentException.
 */
package com.example.jita.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VocabFlashcardsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(VocabFlashcardsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VocabFlashcardsViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
