// Stands in for ML Kit language identification (com.google.mlkit:language-id): hands the text on to
// the optimaize language-detector (built once from its built-in profiles); "und" when it is unsure.
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.optimaize.langdetect.LanguageDetector
import com.optimaize.langdetect.LanguageDetectorBuilder
import com.optimaize.langdetect.ngram.NgramExtractors
import com.optimaize.langdetect.profiles.LanguageProfileReader
import java.util.concurrent.Executors

interface LanguageIdentifier : java.io.Closeable {
    fun identifyLanguage(text: String): Task<String>

    companion object {
        const val UNDETERMINED_LANGUAGE_TAG = "und"
    }
}

object LanguageIdentification {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "language-id").apply { isDaemon = true } }
    private val detector: LanguageDetector by lazy {
        LanguageDetectorBuilder.create(NgramExtractors.standard())
            .withProfiles(LanguageProfileReader().readAllBuiltIn()).build()
    }

    @JvmStatic
    fun getClient(): LanguageIdentifier = object : LanguageIdentifier {
        override fun identifyLanguage(text: String): Task<String> = Tasks.call(executor) {
            if (text.isBlank()) LanguageIdentifier.UNDETERMINED_LANGUAGE_TAG
            else detector.detect(text).orNull()?.language ?: LanguageIdentifier.UNDETERMINED_LANGUAGE_TAG
        }

        // The shared detector holds no per-client resources.
        override fun close() {}
    }
}
