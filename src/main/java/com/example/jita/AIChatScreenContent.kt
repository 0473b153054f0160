/*
 * Draws the chat input bar: a text field bound to shared state, followed by either a save and
 * cancel button pair while a message is being edited, or a single send button otherwise. The class
 * keeps no state of its own. Every value it reads or writes lives in MutableState holders and
 * services passed in by the caller, so changes made elsewhere recompose the bar. The edit-mode
 * buttons hand those holders to saveEditedMessage or cancelEditing. The normal send button appends
 * the typed text as a ChatMessage, clears the field and calls sendToAI with the same holders.
 */
package com.example.jita

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.jita.data.ChatHistoryDao
import com.example.jita.data.ChatMessage
import com.example.jita.data.GeminiSettings
import com.example.jita.service.AIDataCollector
import com.example.jita.service.GeminiService
import com.google.ai.client.generativeai.type.Content
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope

/**
 * The functions called from the buttons receive these same MutableState instances, so their writes
 * are seen by every composable reading them.
 */
internal class AIChatScreenContent(
    private val scope: CoroutineScope,
    private val dao: ChatHistoryDao,
    private val gson: Gson,
    private val settings: GeminiSettings,
    private val collector: AIDataCollector,
    private val service: GeminiService,
    private val userInput: MutableState<String>,
    private val isEditing: MutableState<Boolean>,
    private val messageIndexBeingEdited: MutableState<Int>,
    private val messages: MutableState<List<ChatMessage>>,
    private val currentChatHistoryId: MutableState<Long?>,
    private val isLoading: MutableState<Boolean>,
    private val systemContextMessage: MutableState<Content?>,
    private val isContextLoaded: MutableState<Boolean>
) {
    /**
     * Lets an instance be called like a composable function; reading userInput, isEditing,
     * isLoading and isContextLoaded here recomposes the bar whenever any of them changes.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each keystroke is written straight back to userInput, so the field always shows what
            // the shared state holds, including text set from outside. The container colour is the
            // same when focused, unfocused or disabled, and after five lines the field scrolls.
            TextField(
                value = userInput.value,
                onValueChange = { userInput.value = it },
                modifier = Modifier.weight(1f),
                colors = TextFieldDefaults.colors(
                    unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                    focusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                    disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant
                ),
                placeholder = {
                    Text(if (isEditing.value) "Edit message..." else "Type a message...")
                },
                maxLines = 5
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The same flag also picks the placeholder text above.
            if (isEditing.value) {
                // Save is enabled by non-blank input alone; it does not look at isLoading, the API
                // key or isContextLoaded before calling saveEditedMessage.
                IconButton(onClick = {
                    saveEditedMessage(
                        messageIndexBeingEdited,
                        messages,
                        userInput,
                        isEditing,
                        currentChatHistoryId,
                        scope,
                        dao,
                        gson,
                        settings,
                        isLoading,
                        systemContextMessage,
                        service,
                        collector,
                        isContextLoaded
                    )
                }, enabled = userInput.value.isNotBlank()) {
                    // The tint follows the enabled condition: primary when there is text,
                    // otherwise onSurface at 38 percent alpha.
                    Icon(
                        Icons.Default.Send,
                        "Send",
                        tint = if (userInput.value.isNotBlank()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.copy(
                            alpha = 0.38f
                        )
                    )
                }
                // Cancel has no enabled condition, so it can be pressed even with empty input.
                IconButton(
                    onClick = {
                        cancelEditing(
                            isEditing,
                            messageIndexBeingEdited,
                            userInput
                        )
                    },
                    content = {
                        Icon(Icons.Default.Close, "Cancel")
                    }
                )
            } else {
                // The enabled flag also requires isContextLoaded. The onClick guard rechecks the
                // other three conditions at click time, so a tap is ignored if state changed since
                // the last recomposition.
                IconButton(
                    onClick = {
                        // Append the user's message to the chat and ask the model for a reply
                        if (userInput.value.isNotBlank() && !isLoading.value && settings.hasApiKey()) {
                            val userMessage = ChatMessage(userInput.value, true)
                            // A new list is assigned rather than the old one mutated, so the state
                            // change triggers recomposition; three messages become four, with the
                            // new one last.
                            messages.value = messages.value + userMessage
                            // Clearing happens before sendToAI, so the field is already empty
                            // while the request runs.
                            userInput.value = ""
                            // The messages holder passed here already ends with the new message.
                            sendToAI(
                                settings,
                                scope,
                                messages,
                                isLoading,
                                systemContextMessage,
                                service,
                                collector,
                                isContextLoaded,
                                dao,
                                gson,
                                currentChatHistoryId
                            )
                        }
                    },
                    enabled = userInput.value.isNotBlank() && !isLoading.value &&
                        settings.hasApiKey() && isContextLoaded.value
                ) {
                    // Recomputes the enabled condition only to choose the tint below.
                    val isEnabled = userInput.value.isNotBlank() && !isLoading.value &&
                        settings.hasApiKey() && isContextLoaded.value
                    Icon(
                        Icons.Default.Send,
                        "Send",
                        tint = if (isEnabled) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.copy(
                            alpha = 0.38f
                        )
                    )
                }
            }
        }
    }
}
