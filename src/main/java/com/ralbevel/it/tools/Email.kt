/*
 * Checks a string against Android's built-in email pattern, which must match it whole.
 */
package com.ralbevel.it.tools

import android.util.Patterns

object Email {
    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
