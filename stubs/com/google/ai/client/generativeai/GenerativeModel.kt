// Stand-in for the outside Gemini client SDK (com.google.ai.client.generativeai), which no registry here
// serves. It holds only the members the app calls and calls no network: its answer is made from the request
// (the model name, the last text sent and how many turns came before it).
package com.google.ai.client.generativeai

import com.google.ai.client.generativeai.type.Candidate
import com.google.ai.client.generativeai.type.Content
import com.google.ai.client.generativeai.type.GenerateContentResponse
import com.google.ai.client.generativeai.type.GenerationConfig
import com.google.ai.client.generativeai.type.asTextOrNull
import com.google.ai.client.generativeai.type.content

/**
 * Answers locally from the model name, last text and earlier-turn count, where the SDK calls the
 * Gemini API; unlike the SDK's, Chat keeps no new turns.
 */
class GenerativeModel(
    val modelName: String,
    val apiKey: String,
    val generationConfig: GenerationConfig? = null
) {
    suspend fun generateContent(prompt: String): GenerateContentResponse = generateContent(content { text(prompt) })

    suspend fun generateContent(vararg prompt: Content): GenerateContentResponse {
        val last = prompt.lastOrNull()?.parts?.mapNotNull { it.asTextOrNull() }?.joinToString("").orEmpty()
        val answer = "$modelName heard: $last (${(prompt.size - 1).coerceAtLeast(0)} earlier turns)"
        return GenerateContentResponse(listOf(Candidate(content("model") { text(answer) })))
    }

    fun startChat(history: List<Content> = emptyList()): Chat = Chat(this, history)
}

class Chat(private val model: GenerativeModel, private val history: List<Content>) {
    suspend fun sendMessage(prompt: String): GenerateContentResponse =
        model.generateContent(*(history + content { text(prompt) }).toTypedArray())
}
