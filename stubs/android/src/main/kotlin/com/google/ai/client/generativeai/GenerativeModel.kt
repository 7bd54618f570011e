// Stands in for the Gemini SDK (com.google.ai.client:generativeai): no model can be reached here, so
// the answer is computed from the prompt (its first words, word count) and its images (count, sizes),
// and streamed in a few chunks.
package com.google.ai.client.generativeai

import com.google.ai.client.generativeai.type.Content
import com.google.ai.client.generativeai.type.GenerateContentResponse
import com.google.ai.client.generativeai.type.ImagePart
import com.google.ai.client.generativeai.type.InvalidAPIKeyException
import com.google.ai.client.generativeai.type.TextPart
import com.google.ai.client.generativeai.type.content
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GenerativeModel(val modelName: String, val apiKey: String) {

    suspend fun generateContent(prompt: String): GenerateContentResponse =
        GenerateContentResponse(answer(content { text(prompt) }))

    fun generateContentStream(vararg prompt: Content): Flow<GenerateContentResponse> = flow {
        val words = answer(*prompt).split(Regex("(?<= )"))
        // As over a network, each chunk after the first arrives a little later.
        words.chunked((words.size + 2) / 3).forEachIndexed { i, chunk ->
            if (i > 0) delay(100)
            emit(GenerateContentResponse(chunk.joinToString("")))
        }
    }

    private fun answer(vararg prompt: Content): String {
        // Only a blank key fails here. Gemini rejects any key it doesn't recognise.
        if (apiKey.isBlank()) throw InvalidAPIKeyException("API key not valid. Please pass a valid API key.")
        val parts = prompt.flatMap { it.parts }
        val words = parts.filterIsInstance<TextPart>().joinToString(" ") { it.text }.split(Regex("\\s+")).filter { it.isNotEmpty() }
        val images = parts.filterIsInstance<ImagePart>().map { "${it.image.width}x${it.image.height}" }
        return "[$modelName] Answer to \"${words.take(8).joinToString(" ")}${if (words.size > 8) " …" else ""}\" " +
            "(${words.size} words, ${images.size} image(s)${if (images.isEmpty()) "" else ": " + images.joinToString()})."
    }
}
