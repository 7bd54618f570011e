package com.ralbevel.it.app

import com.ralbevel.it.tools.LOG
import com.google.mlkit.nl.languageid.LanguageIdentification

class MLInit {
    companion object {
        fun getLanguageId(
            text: String,
            res: (String?) -> Unit = {},
        ) {
            // The callback runs asynchronously after this method returns.
            val languageIdentifier = LanguageIdentification.getClient()
            languageIdentifier.identifyLanguage(text)
                .addOnSuccessListener { languageCode ->
                    if (languageCode == "und") {
                        LOG.showLog("Can't identify language.")
                        res(null)
                    } else {
                        LOG.showLog("Language: $languageCode")
                        res(languageCode)
                    }
                }
                .addOnFailureListener {
                    // Failures are ignored; the callback is not invoked.
                }
        }
    }
}
