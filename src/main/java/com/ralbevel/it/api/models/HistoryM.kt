package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * examName is not sent by the server; it is filled in from the response's partitions_info.
 */
@Parcelize
@Serializable
data class HistoryM(
    val history: List<HistoryDataM>? = null,
    val audio_id: Int? = null,
    val audio_file: String? = null,
    val audio_json: List<Int>? = null,
    val audio_duration: Int? = null,
    val item_partition: Int? = null,
    val item_type: Int? = null,
    var examName: String? = null
) : Parcelable
