// Stand-in for the outside Gemini client SDK (com.google.ai.client.generativeai), which no registry here
// serves. It holds only the members the app calls and talks to the service's REST endpoint with okhttp.
// The base URL is read from the system property "generativeai.base.url" (tests point it at 127.0.0.1).
package com.google.ai.client.generativeai

import com.google.ai.client.generativeai.type.Candidate
import com.google.ai.client.generativeai.type.Content
import com.google.ai.client.generativeai.type.GenerateContentResponse
import com.google.ai.client.generativeai.type.GenerationConfig
import com.google.ai.client.generativeai.type.content
import com.google.ai.client.generativeai.type.toContent
import com.google.ai.client.generativeai.type.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

class GenerativeModel(
    val modelName: String,
    val apiKey: String,
    val generationConfig: GenerationConfig? = null
) {
    suspend fun generateContent(prompt: String): GenerateContentResponse = generateContent(content { text(prompt) })

    suspend fun generateContent(vararg prompt: Content): GenerateContentResponse = withContext(Dispatchers.IO) {
        val body = JSONObject().put("contents", JSONArray(prompt.map { it.toJson() }))
        generationConfig?.let { body.put("generationConfig", it.toJson()) }
        val baseUrl = System.getProperty("generativeai.base.url") ?: "https://generativelanguage.googleapis.com/v1beta"
        val request = Request.Builder()
            .url("${baseUrl.trimEnd('/')}/models/$modelName:generateContent")
            .header("x-goog-api-key", apiKey)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val message = runCatching { JSONObject(text).getJSONObject("error").getString("message") }.getOrNull()
                throw IOException(message ?: "HTTP ${response.code}")
            }
            val candidates = JSONObject(text).optJSONArray("candidates") ?: JSONArray()
            GenerateContentResponse((0 until candidates.length()).mapNotNull { i ->
                candidates.getJSONObject(i).optJSONObject("content")?.let { Candidate(it.toContent()) }
            })
        }
    }

    fun startChat(history: List<Content> = emptyList()): Chat = Chat(this, history.toMutableList())

    private companion object {
        val client = OkHttpClient.Builder().readTimeout(120, TimeUnit.SECONDS).build()
    }
}

/** A conversation: each message is sent with the whole history, and the reply is added to it. */
class Chat(private val model: GenerativeModel, val history: MutableList<Content>) {
    suspend fun sendMessage(prompt: String): GenerateContentResponse {
        val userContent = content { text(prompt) }
        val response = model.generateContent(*(history + userContent).toTypedArray())
        history += userContent
        response.candidates.firstOrNull()?.let { history += it.content }
        return response
    }
}
