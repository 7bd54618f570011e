/*
 * Carries an optional transcript that stays null when absent, in a form both serializable and
 * parcelable.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ResultsDecodeAudioM(
        val transcript: String? = null
) : Parcelable
