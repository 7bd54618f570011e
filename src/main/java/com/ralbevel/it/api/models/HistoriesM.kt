/*
 * Carries a list of HistoryM entries, PartitionsM data, an error code and a success flag,
 * decodable through kotlinx.serialization and passable between Android components as a Parcelable.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding succeeds when a key is absent.
 */
@Serializable
@Parcelize
data class HistoriesM(
    val items: List<HistoryM>? = null,
    val partitions_info: List<PartitionsM>? = null,
    val errorCode: Int? = null,
    val success: Boolean? = null
): Parcelable
