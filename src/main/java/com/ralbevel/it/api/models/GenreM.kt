/*
 * Pairs an id with a name; a missing id decodes as 0.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class GenreM(
    val id: Int = 0,
    val name: String? = null
) : Parcelable
