/*
 * Wraps one code string, serializable and Parcelable, defaulting to an empty value.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SetEmailCodeM(
    var code: String = ""
):Parcelable
