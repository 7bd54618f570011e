/*
 * Keeps the user's session, profile and app settings as properties of a single Kotpref model, so
 * each read or write goes through the app's stored preferences and survives restarts.
 * getLanguageName turns the stored appLanguage code into a display title.
 */
package com.ralbevel.it.app

import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.LanguagesTitles
import com.chibatching.kotpref.KotprefModel

object Me : KotprefModel() {
    var pushToken by stringPref("")
    var token: String? by nullableStringPref()
    var phone: String? by nullableStringPref()
    var pass: String? by nullableStringPref()
    var id by longPref()
    var name: String? by nullableStringPref()
    var avatar: String? by nullableStringPref()
    var email: String? by nullableStringPref("")
    var birthdate: String? by nullableStringPref()
    var countryCode: String? by nullableStringPref()
    var unreadNotifications by intPref()
    var balance by floatPref()
    var firstLaunch by booleanPref()
    var appLanguage by stringPref("")
    var appPackage by stringPref("")
    var appVersion by stringPref("")
    var isSocialAuth by booleanPref()
    var workLanguage: String? by nullableStringPref()
    var workSubject: String? by nullableStringPref()
    var examType: String? by nullableStringPref()
    var isSubscribed by booleanPref()
    var isVip by booleanPref()
    var vipDays by longPref()
    /**
     * Scans LanguagesTitles entries in declaration order and returns the title of the first whose
     * shortName equals appLanguage. If no entry matches, it falls through to a fixed fallback
     * title.
     */
    fun getLanguageName(): String {
        LOG.showLog("LANG CHECK 1 = $appLanguage")
        LanguagesTitles.entries.forEach {
            if (it.shortName == appLanguage) {
                LOG.showLog("LANG CHECK 2 = ${it.shortName}")
                return it.title
            }
        }
        return "Русский"
    }
}
