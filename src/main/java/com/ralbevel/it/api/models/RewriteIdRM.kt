/*
 * Wraps one required integer id; with no default, decoding input that lacks id fails.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class RewriteIdRM(
        val id: Int
) : Parcelable
