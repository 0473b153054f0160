/*
 * Turns deleteMessage into a callback with no arguments by fixing the message index and the shared
 * chat state when the object is built, so a row can pass it wherever a () -> Unit is expected.
 */
package com.example.jita

import androidx.compose.runtime.MutableState
import com.example.jita.data.ChatHistoryDao
import com.example.jita.data.ChatMessage
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

class AIChatScreenDeleteAction(private val index: Int, private val messages: MutableState<List<ChatMessage>>, private val scope: CoroutineScope, private val chatHistoryDao: ChatHistoryDao, private val gson: Gson, private val currentChatHistoryId: MutableState<Long?>) : Function0<Unit> {
    override operator fun invoke() {
        deleteMessage(messages, scope, chatHistoryDao, gson, currentChatHistoryId, index)
    }
}
