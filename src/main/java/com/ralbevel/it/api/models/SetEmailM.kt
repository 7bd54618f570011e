/*
 * Wraps one email string for serialization and parcelling, empty by default.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SetEmailM(
    var email: String = ""
):Parcelable
