/*
 * Credentials body for reg and auth: email and password default to empty, and the token fields
 * default to null.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class AuthM(var email: String = "", var password: String = "", var googleToken: String? = null, var fbToken: String? = null): Parcelable
