package com.ralbevel.it.app

import com.ralbevel.it.tools.LOG
import com.google.mlkit.nl.languageid.LanguageIdentification

class MLInit {
    companion object {
        fun getLanguageId(
            text: String,
            res: (String?) -> Unit = {},
        ) {
            // The callback runs asynchronously after this method returns; the client is closed once
            // the identification completes.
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
                    // A failed identification is answered as an undetermined language.
                    res(null)
                }
                .addOnCompleteListener { languageIdentifier.close() }
        }
    }
}
