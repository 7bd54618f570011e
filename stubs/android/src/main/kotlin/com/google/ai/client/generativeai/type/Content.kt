// Stands in for the Gemini SDK's content types (com.google.ai.client.generativeai.type).
package com.google.ai.client.generativeai.type

import android.graphics.Bitmap

interface Part

class TextPart(val text: String) : Part

class ImagePart(val image: Bitmap) : Part

class Content(val role: String? = "user", val parts: List<Part>) {
    class Builder {
        var role: String? = "user"
        val parts = mutableListOf<Part>()
        fun text(text: String) = apply { parts += TextPart(text) }
        fun image(image: Bitmap) = apply { parts += ImagePart(image) }
        fun build() = Content(role, parts.toList())
    }
}

fun content(role: String? = "user", init: Content.Builder.() -> Unit): Content =
    Content.Builder().apply { this.role = role }.apply(init).build()

/**
 * Text given directly here; the Gemini SDK derives it from the response's candidates.
 */
class GenerateContentResponse(val text: String?)

class InvalidAPIKeyException(message: String) : RuntimeException(message)
