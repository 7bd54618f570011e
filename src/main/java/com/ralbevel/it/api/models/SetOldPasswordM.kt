/*
 * Carries password and new_password strings, both empty by default, serializable and Parcelable.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SetOldPasswordM(
    var password: String="",
    var new_password: String = ""
):Parcelable
