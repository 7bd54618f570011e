/*
 * Wraps the results object found under DecodeAudioM's response_data, null when absent.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ResponseDataDecodeAudioM(
    val results: ResultsDecodeAudioM? = null
) : Parcelable
