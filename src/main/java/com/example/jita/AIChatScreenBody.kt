/*
 * Renders a settings form for a Gemini chat, with an API key field, a connection test button with
 * a status line, and a model picker dropdown. All screen state lives in MutableState holders
 * passed to the constructor, so the caller owns it and any write made here triggers recomposition
 * wherever those holders are read. Editing the key clears the error and the connection status. The
 * test button passes the scope, service, settings, collector and context holders to
 * testApiConnection. Picking a model writes its name and closes the dropdown.
 */
package com.example.jita

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.example.jita.data.GeminiSettings
import com.example.jita.service.AIDataCollector
import com.example.jita.service.GeminiService
import com.google.ai.client.generativeai.type.Content

import kotlinx.coroutines.CoroutineScope

/**
 * Keeps no state of its own: every constructor parameter is either a dependency or a state holder,
 * so each call of invoke draws from the current values of those holders.
 */
internal class AIChatScreenBody(
    private val scope: CoroutineScope,
    private val geminiService: GeminiService,
    private val geminiSettings: GeminiSettings,
    private val dataCollector: AIDataCollector,
    private val apiKeyDelegate: MutableState<String>,
    private val apiKeyErrorDelegate: MutableState<String>,
    private val connectionStatusDelegate: MutableState<String?>,
    private val isTestingConnectionDelegate: MutableState<Boolean>,
    private val systemContextMessageDelegate: MutableState<Content?>,
    private val isContextLoadedDelegate: MutableState<Boolean>,
    private val expandedModelsListDelegate: MutableState<Boolean>,
    private val modelNameDelegate: MutableState<String>,
    private val availableModels: List<String>
) {
    /**
     * Declared as an operator so an instance can be called like a composable function; it must run
     * inside a composition because it reads and remembers Compose state.
     */
    @Composable
    operator fun invoke() {
        // Scrolling keeps the lower fields and the help text reachable when the form is taller
        // than the available height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text("API Key", style = MaterialTheme.typography.labelMedium)
            Spacer(Modifier.height(4.dp))

            // Each keystroke resets the error and the connection status, so a message about an
            // earlier key is never left beside a different one.
            OutlinedTextField(
                value = apiKeyDelegate.value,
                onValueChange = {
                    apiKeyDelegate.value = it
                    apiKeyErrorDelegate.value = ""
                    connectionStatusDelegate.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Enter your API key") },
                isError = apiKeyErrorDelegate.value.isNotBlank(),
                singleLine = true
            )

            // Uses the same non-blank test as isError above, so the red field outline and this
            // message appear and disappear together; an empty or whitespace-only string means no
            // error.
            if (apiKeyErrorDelegate.value.isNotBlank()) {
                Text(
                    apiKeyErrorDelegate.value,
                    modifier = Modifier.padding(start = 8.dp, top = 4.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Spacer(Modifier.height(8.dp))

            // The button is disabled while the key is blank and while a test is running, which
            // blocks a second test from starting before the first one ends.
            Button(
                onClick = {
                    // Connection test helper declared alongside AIChatScreen
                    testApiConnection(
                        scope,
                        isTestingConnectionDelegate,
                        connectionStatusDelegate,
                        geminiService,
                        geminiSettings,
                        dataCollector,
                        systemContextMessageDelegate,
                        isContextLoadedDelegate
                    )
                },
                modifier = Modifier.align(Alignment.End),
                enabled = apiKeyDelegate.value.isNotBlank() && !isTestingConnectionDelegate.value
            ) {
                // While testing, a small spinner takes the place of the label; the button keeps
                // its position at the end of the row.
                if (isTestingConnectionDelegate.value) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                } else {
                    Text("Test Connection")
                }
            }

            if (connectionStatusDelegate.value != null) {
                Spacer(Modifier.height(4.dp))
                // The null check just above guards this non-null assertion; a null status means
                // there is no result to show, so nothing is drawn.
                val status = connectionStatusDelegate.value!!
                // Success messages start with a check mark
                val color = if (status.startsWith("\u2713")) {
                    MaterialTheme.colorScheme.primary
                } else {
                    // Any other status, including an empty string, is drawn in the error color.
                    MaterialTheme.colorScheme.error
                }
                Text(
                    status,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = color,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Divider(modifier = Modifier.padding(vertical = 16.dp))

            Text("Select Gemini Model", style = MaterialTheme.typography.labelMedium)
            Spacer(Modifier.height(8.dp))

            // The Box is the anchor for the DropdownMenu, so the menu opens against the card
            // rather than elsewhere in the column.
            Box {
                // A tap on the card toggles the menu, so a second tap closes it again.
                OutlinedCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { expandedModelsListDelegate.value = !expandedModelsListDelegate.value }
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(modelNameDelegate.value)
                        // The arrow points up while the menu is open and down while it is closed;
                        // a null contentDescription leaves the icon out of accessibility
                        // announcements.
                        Icon(
                            if (expandedModelsListDelegate.value) Icons.Filled.KeyboardArrowUp
                            else Icons.Filled.KeyboardArrowDown,
                            contentDescription = null
                        )
                    }
                }

                // Dismissing the menu, for example by tapping outside it, only closes it and
                // leaves the chosen model unchanged. The menu takes 90% of the available width.
                DropdownMenu(
                    expanded = expandedModelsListDelegate.value,
                    onDismissRequest = { expandedModelsListDelegate.value = false },
                    modifier = Modifier.fillMaxWidth(0.9f)
                ) {
                    // Creates one item per entry, in list order; an empty availableModels list
                    // opens an empty menu, and modelNameDelegate keeps whatever value it already
                    // had.
                    availableModels.forEach { model ->
                        DropdownMenuItem(
                            text = { Text(model) },
                            onClick = {
                                modelNameDelegate.value = model
                                expandedModelsListDelegate.value = false
                            }
                        )
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            Text(
                "You can get a Gemini API Key at ai.google.dev",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
