/*
 * Serializable exam list response where every field defaults to null when absent from input.
 */
package com.ralbevel.it.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ExamsM(
    val items: ArrayList<ExamsItemM>? = null,
    val errorCode: Int? = null,
    val success: Boolean? = null,
)
