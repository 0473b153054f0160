/*
 * Draws the three trailing buttons of the chat top bar: chat history, context refresh and
 * settings. The class keeps only references to MutableState holders owned by the caller, so a
 * click changes the screen's shared state directly instead of returning an event. The history
 * button may save the chat before it navigates. The refresh button passes the settings, the data
 * collector and both context states to refreshUserDataContext. The settings button only sets
 * showSettingsDialog to true, and nothing here sets it back to false.
 */
package com.example.jita

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.example.jita.data.ChatHistoryDao
import com.example.jita.data.ChatMessage
import com.example.jita.data.GeminiSettings
import com.example.jita.service.AIDataCollector
import com.google.ai.client.generativeai.type.Content
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

class AIChatScreenActions(private val scope: CoroutineScope, private val chatHistoryDao: ChatHistoryDao, private val gson: Gson, private val navController: NavHostController, private val geminiSettings: GeminiSettings, private val dataCollector: AIDataCollector, private val messages: MutableState<List<ChatMessage>>, private val currentChatHistoryId: MutableState<Long?>, private val systemContextMessage: MutableState<Content?>, private val isContextLoaded: MutableState<Boolean>, private val showSettingsDialog: MutableState<Boolean>) {
    /**
     * This is a RowScope extension, so it can only be called with a Row-like receiver, such as the
     * actions slot of TopAppBar, where AIChatScreenAppBar calls it through with(...).
     */
    @Composable
    operator fun RowScope.invoke() {
        // Saves a non-empty conversation before switching to the history screen
        IconButton(onClick = {
            if (messages.value.isNotEmpty()) saveCurrentChat(scope, chatHistoryDao, gson, messages, currentChatHistoryId)
            navController.navigate("chat_history")
        }) { Icon(Icons.AutoMirrored.Filled.List, contentDescription = "Chat history") }
        // The MutableState holders themselves are passed, not their current values, so the called
        // function can write the new context and loaded flag back into them.
        IconButton(onClick = { refreshUserDataContext(geminiSettings, scope, dataCollector, systemContextMessage, isContextLoaded) }) { Icon(Icons.Filled.Refresh, contentDescription = "Refresh context") }
        IconButton(onClick = { showSettingsDialog.value = true }) { Icon(Icons.Filled.Settings, contentDescription = "Settings") }
    }
}
