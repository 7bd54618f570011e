/*
 * Reply holding id, message and nested response_data, each null when its key is absent.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class DecodeAudioM(
    val id: Int? = null,
    val message: String? = null,
    val response_data: ResponseDataDecodeAudioM? = null
) : Parcelable
