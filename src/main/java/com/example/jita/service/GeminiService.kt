/*
 * Sends chat conversations to a Gemini model through the Google generative AI client, and checks
 * that the configured key and model respond. Each call reads the API key and model name from
 * GeminiSettings at call time and builds a new GenerativeModel, so changed settings take effect on
 * the next call. formatMessages converts app ChatMessage values into user and model Content, which
 * sendMessage splits into chat history plus a final prompt. A blank key and any caught exception
 * come back as Result.failure instead of being thrown.
 */
package com.example.jita.service

import android.util.Log
import com.example.jita.data.ChatMessage
import com.example.jita.data.GeminiSettings
import com.google.ai.client.generativeai.GenerativeModel
import com.google.ai.client.generativeai.type.Content
import com.google.ai.client.generativeai.type.asTextOrNull
import com.google.ai.client.generativeai.type.content
import com.google.ai.client.generativeai.type.generationConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GeminiService(private val settings: GeminiSettings) {
    companion object {
        private const val TAG = "GeminiService"
        val AVAILABLE_MODELS: List<String> = listOf(
            "gemini-pro",
            "gemini-1.5-pro",
            "gemini-1.5-flash",
            "gemini-2.0-pro",
            "gemini-2.0-flash",
            "gemini-2.0-flash-lite",
            "gemini-2.5-pro-preview-03-25",
            "gemini-2.5-flash-preview-04-17"
        )
        /**
         * const val only compiles because GeminiSettings.DEFAULT_MODEL is itself a compile-time
         * constant.
         */
        const val DEFAULT_MODEL: String = GeminiSettings.DEFAULT_MODEL
    }
    
    /**
     * Sends a message to Gemini API and returns the response
     */
    suspend fun sendMessage(
        messages: List<Content>
    ): Result<String> = withContext(Dispatchers.IO) {
        val apiKey = settings.apiKey
        // The key is checked before any client is built, so a missing key fails at once, with
        // nothing logged.
        if (apiKey.isBlank()) {
            return@withContext Result.failure(Exception("API key not configured"))
        }
        
        try {
            val modelName = settings.model
            val generativeModel = GenerativeModel(
                modelName = modelName,
                apiKey = apiKey,
                generationConfig = generationConfig {
                    // These sampling settings apply only to sendMessage; testConnection builds its
                    // model with the client defaults.
                    temperature = 0.7f
                    topP = 1f
                    maxOutputTokens = 2048
                }
            )
            
            Log.d(TAG, "Sending message to Gemini model: $modelName")
            
            // Check if this is just a system message
            if (messages.size == 1 && messages[0].role == "system" || messages.isEmpty()) {
                // Handle system-only message or empty message array
                val response = generativeModel.generateContent(*messages.toTypedArray())
                // A lone system message, or an empty list, is sent as a single generateContent
                // call with no chat session, and a null text becomes a failure.
                return@withContext response.text?.let { Result.success(it) }
                    ?: Result.failure(Exception("Empty response from Gemini API"))
            }
            
            // Earlier messages become the chat history
            val chatSession = generativeModel.startChat(
                history = messages.dropLast(1) // All messages except the last one
            )
            
            // Get the last message
            val lastUserMessage = messages.lastOrNull()
            // Only the first part of the last message is sent, and it becomes an empty prompt if
            // that part has no text. With three messages, the first two become history and the
            // third is the prompt.
            val userPrompt = lastUserMessage?.parts?.firstOrNull()?.asTextOrNull() ?: ""
            
            // Send the message and get response
            val response = chatSession.sendMessage(userPrompt)
            
            // If the response has no text, the code tries the first part of the first candidate
            // before treating the reply as empty.
            val responseText = response.text ?: 
                response.candidates?.firstOrNull()?.content?.parts?.firstOrNull()?.asTextOrNull()
            
            return@withContext (if (responseText == null) {
                Result.failure(Exception("Empty response from Gemini API"))
            } else {
                Result.success(responseText)
            })
        } catch (e: Exception) {
            // Errors from building the model or from the network call are logged and returned as
            // the failure.
            Log.e(TAG, "Error communicating with Gemini API", e)
            return@withContext Result.failure(e)
        }
    }
    
    /**
     * Format chat messages for Gemini API
     */
    fun formatMessages(messages: List<ChatMessage>): List<Content> {
        // Order is kept, and every non-user message gets the "model" role, so this mapping never
        // produces the "system" role that sendMessage checks for.
        return messages.map { message ->
            // User messages take the "user" role
            if (message.isUser) {
                content("user") {
                    text(message.text)
                }
            } else {
                // Everything else takes the "model" role
                content("model") {
                    text(message.text)
                }
            }
        }
    }
    
    /**
     * Test connection to Gemini API
     */
    suspend fun testConnection(): Result<String> {
        return withContext(Dispatchers.IO) {
            val apiKey = settings.apiKey
            if (apiKey.isBlank()) {
                return@withContext Result.failure(Exception("API key not configured"))
            }
            
            try {
                val generativeModel = GenerativeModel(
                    modelName = settings.model,
                    apiKey = apiKey
                )
                
                // Minimal prompt to verify the connection
                val response = generativeModel.generateContent("Hello")
                
                // Only whether text came back matters; the reply itself is discarded in favour of
                // a fixed success message.
                if (response.text != null) {
                    return@withContext Result.success("Connection successful!")
                } else {
                    return@withContext Result.failure<String>(Exception("No response from Gemini API"))
                }
            } catch (e: Exception) {
                Log.e(TAG, "Test connection - Exception", e)
                return@withContext Result.failure(e)
            }
        }
    }
}
