/*
 * Carries a VIP status result that kotlinx.serialization can serialize and Android can pass as a
 * Parcelable.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only vip_time must be given; omitted fields default to not VIP, not successful and no error
 * code.
 */
@Parcelize
@Serializable
data class VipM(
    val vip_time: Long,
    val is_vip: Boolean = false,
    val errorCode: Int? = null,
    val success : Boolean = false,
):Parcelable
