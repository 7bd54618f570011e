/*
 * Persists one isReviewed flag, default false, through Kotpref.
 */
package com.ralbevel.it.app

import com.chibatching.kotpref.KotprefModel

object AppSettings : KotprefModel() {
    var isReviewed by booleanPref(false)
}
