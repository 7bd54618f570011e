package com.ralbevel.it.tools

fun String.getLanguageShortName() : String {
    // Only "ru" and "en" are mapped. Any other code, including an empty one, yields "ru_RU".
    return when (this) {
        "ru" -> "ru_RU"
        "en" -> "en_US"
        else -> "ru_RU"
    }
}

object Languages {
    // The device's language code, e.g. "ru" or "en".
    val language: String
        get() = java.util.Locale.getDefault().language
}
