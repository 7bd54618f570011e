/*
 * Pairs each offered language's display name with its short code and locale tag.
 */
package com.ralbevel.it.ui

enum class LanguagesTitles(val title: String, val shortName: String, val detect: String) {
    Russian("Русский", "ru", "ru-RU"),
    English("English", "en", "en-GL"),
}
