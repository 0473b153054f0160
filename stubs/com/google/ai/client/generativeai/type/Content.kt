// Stand-in for the outside Gemini client SDK's types (com.google.ai.client.generativeai.type), which no
// registry here serves: only the members the app calls.
package com.google.ai.client.generativeai.type

/**
 * Only text parts and three GenerationConfig settings exist here, whereas the SDK also has image,
 * blob and function-call parts and more settings.
 */
interface Part

class TextPart(val text: String) : Part

fun Part.asTextOrNull(): String? = (this as? TextPart)?.text

class Content(val role: String? = "user", val parts: List<Part>) {
    class Builder {
        val parts = mutableListOf<Part>()
        fun text(text: String) { parts += TextPart(text) }
    }
}

fun content(role: String? = "user", init: Content.Builder.() -> Unit): Content =
    Content(role, Content.Builder().apply(init).parts)

class GenerationConfig(val temperature: Float?, val topP: Float?, val maxOutputTokens: Int?) {
    class Builder {
        var temperature: Float? = null
        var topP: Float? = null
        var maxOutputTokens: Int? = null
    }
}

fun generationConfig(init: GenerationConfig.Builder.() -> Unit): GenerationConfig =
    GenerationConfig.Builder().apply(init).let { GenerationConfig(it.temperature, it.topP, it.maxOutputTokens) }

class Candidate(val content: Content)

class GenerateContentResponse(val candidates: List<Candidate>) {
    /** The text parts of the first candidate, joined; null when it has none. */
    val text: String?
        get() = candidates.firstOrNull()?.content?.parts?.mapNotNull { it.asTextOrNull() }
            ?.takeIf { it.isNotEmpty() }?.joinToString("")
}
