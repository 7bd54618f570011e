/*
 * Carries one required id, so JSON without it fails to decode.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class NoteIdM(
    val id: Int
) : Parcelable
