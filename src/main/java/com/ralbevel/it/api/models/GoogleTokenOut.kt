/*
 * Holds a token response's access_token; the default value lets decoding succeed when that key is
 * missing.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class GoogleTokenOut(val access_token: String = ""):Parcelable
