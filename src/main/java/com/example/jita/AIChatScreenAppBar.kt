/*
 * Builds the chat screen's top app bar from a back-arrow icon and the actions row, and forwards
 * every dependency it received to them. Each recomposition creates new AIChatScreenNavIcon and
 * AIChatScreenActions objects. Those objects hold only references, and the state they touch lives
 * in the passed MutableState holders, so it survives being rebuilt.
 */
package com.example.jita

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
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

class AIChatScreenAppBar(private val navController: NavHostController, private val scope: CoroutineScope, private val chatHistoryDao: ChatHistoryDao, private val gson: Gson, private val geminiSettings: GeminiSettings, private val dataCollector: AIDataCollector, private val messages: MutableState<List<ChatMessage>>, private val currentChatHistoryId: MutableState<Long?>, private val systemContextMessage: MutableState<Content?>, private val isContextLoaded: MutableState<Boolean>, private val showSettingsDialog: MutableState<Boolean>) {
    /**
     * TopAppBar in Material3 is marked experimental, so the opt-in is needed for this to compile
     * without errors.
     */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // with(...) makes the actions object the receiver, so its RowScope.invoke extension
        // resolves against the RowScope of the actions lambda. The primaryContainer and
        // onPrimaryContainer colours are used as a pair so the title keeps its contrast with the
        // bar.
        TopAppBar(title = { Text("AI Chat") }, navigationIcon = { AIChatScreenNavIcon(navController = navController).invoke() }, actions = { with(AIChatScreenActions(scope = scope, chatHistoryDao = chatHistoryDao, gson = gson, navController = navController, geminiSettings = geminiSettings, dataCollector = dataCollector, messages = messages, currentChatHistoryId = currentChatHistoryId, systemContextMessage = systemContextMessage, isContextLoaded = isContextLoaded, showSettingsDialog = showSettingsDialog)) { invoke() } }, colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.primaryContainer, titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer))
    }
}
