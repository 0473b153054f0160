/*
 * Fixes one message index and the editing state holders into a () -> Unit that calls
 * startEditingMessage, so each chat row can carry its own edit callback.
 */
package com.example.jita

import androidx.compose.runtime.MutableState
import com.example.jita.data.ChatMessage

class AIChatScreenEditAction(private val index: Int, private val messages: MutableState<List<ChatMessage>>, private val messageIndexBeingEdited: MutableState<Int>, private val editingMessageText: MutableState<String>, private val isEditing: MutableState<Boolean>, private val userInput: MutableState<String>) : Function0<Unit> {
    override operator fun invoke() {
        startEditingMessage(messages, messageIndexBeingEdited, editingMessageText, isEditing, userInput, index)
    }
}
