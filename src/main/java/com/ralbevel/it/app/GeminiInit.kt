/*
 * Wraps two Gemini generative models in static suspend helpers that take text, one or two images
 * with text, or a prebuilt Content, and report results through callbacks. The text-only path makes
 * one request and delivers the whole reply at once. The other paths stream: res gets the growing
 * accumulated text after each chunk, and fullRes gets the final text. Every helper reads the
 * shared companion models, which setKey replaces together, and catches exceptions, logging them
 * and calling res with null.
 */
package com.ralbevel.it.app

import android.graphics.Bitmap
import com.ralbevel.it.tools.LOG
import com.google.ai.client.generativeai.GenerativeModel
import com.google.ai.client.generativeai.type.content

class GeminiInit() {

    companion object {

        /**
         * The private setter means outside code can only change the key through setKey, which also
         * rebuilds the models.
         */
        var key = "YOUR_GEMINI_API_KEY"
            private set

        /**
         * Both models read key when they are built, so assigning key alone does not change the key
         * they use; setKey rebuilds both with the new key.
         */
        var generativeModel_txt = GenerativeModel(
            modelName = "gemini-pro",
            apiKey = key
        )

        var generativeModel_txt_img = GenerativeModel(
            modelName = "gemini-2.5-flash-preview-04-17",
            apiKey = key
        )

        fun setKey(newKey: String) {
            key = newKey
            // Each rebuilt model keeps the old model's modelName, so only the key changes.
            generativeModel_txt = GenerativeModel(generativeModel_txt.modelName, key)
            generativeModel_txt_img = GenerativeModel(generativeModel_txt_img.modelName, key)
        }

        //прямое прохождение
        suspend fun execute(
            txt: String = "Hi, solve an easy task",
            res: (String?) -> Unit = {}
        ) {
            LOG.showLog("GEMINI... start")
            try {

                LOG.showLog("GEMINI... start 222")

                // If the reply's text is null, res is never called, so the caller gets neither
                // text nor null.
                generativeModel_txt.generateContent(txt).let {
                    LOG.showLog("GEMINI success = " + it.text)
                    it.text?.let {
                        res.invoke(it)
                    }
                }
            } catch (e: Exception) {
                // Unlike the streaming helpers, this path only logs and shows no toast.
                LOG.showLog("GEMINI error = " + e)
                res.invoke(null)
            }
            LOG.showLog("GEMINI... end")
        }

        suspend fun execute(
            txt: String,
            image1: Bitmap,
            image2: Bitmap,
            fullRes: (String) -> Unit = {},
            res: (String?) -> Unit = {}
        ) {
            LOG.showLog("GEMINI...")
            try {

                // The images go into the request before the text, image1 first, then image2.
                val inputContent = content() {
                    image(image1)
                    image(image2)
                    text(txt)
                }
                // For example, chunks "Hel" and "lo" give res("Hel"), then res("Hello"), then
                // fullRes("Hello"). Chunks whose text is null are skipped.
                var fullResponse = ""
                generativeModel_txt_img.generateContentStream(inputContent)
                    .collect {
                        it.text?.let {
                            fullResponse += it
                            res.invoke(fullResponse)
                        }
                    }
                // This runs only if the stream completes. On an exception, res may already have
                // had partial text before it gets null, and fullRes is never called.
                fullRes.invoke(fullResponse)
            } catch (e: Exception) {
                LOG.showLog("GEMINI...ERROR " + e)
                // App.appContext is used for the toast, so the application context must be set
                // before any failure here.
                LOG.showToast(App.appContext, "GEMINI...error " + e)
                res.invoke(null)
            }
        }

        suspend fun execute(
            txt: String,
            image: Bitmap,
            fullRes: (String) -> Unit = {},
            res: (String?) -> Unit = {}
        ) {
            LOG.showLog("GEMINI...")
            try {

                val inputContent = content() {
                    image(image)
                    text(txt)
                }
                var fullResponse = ""
                // Same streaming and accumulation as the two-image helper, with a single image.
                generativeModel_txt_img.generateContentStream(inputContent)
                    .collect {
                        it.text?.let {
                            fullResponse += it
                            res.invoke(fullResponse)
                        }
                    }
                fullRes.invoke(fullResponse)
            } catch (e: Exception) {
                LOG.showLog("GEMINI...ERROR " + e)
                LOG.showToast(App.appContext, "GEMINI...error " + e)
                res.invoke(null)
            }
        }

        // Метод для работы с готовым Content объектом
        suspend fun executeWithContent(
            content: com.google.ai.client.generativeai.type.Content,
            fullRes: (String) -> Unit = {},
            res: (String?) -> Unit = {}
        ) {
            LOG.showLog("GEMINI...")
            try {
                var fullResponse = ""
                // The caller's Content is sent unchanged, so its parts keep whatever order the
                // caller gave them.
                generativeModel_txt_img.generateContentStream(content)
                    .collect {
                        it.text?.let {
                            fullResponse += it
                            res.invoke(fullResponse)
                        }
                    }
                fullRes.invoke(fullResponse)
            } catch (e: Exception) {
                LOG.showLog("GEMINI...ERROR " + e)
                LOG.showToast(App.appContext, "GEMINI...error " + e)
                res.invoke(null)
            }
        }
    }


}
