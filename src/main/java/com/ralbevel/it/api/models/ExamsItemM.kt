/*
 * Holds one kotlinx-serializable record with an optional nested list of ExamsSubItemM entries.
 */
package com.ralbevel.it.api.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode as id 0 or null.
 */
@Serializable
data class ExamsItemM(
    val id: Int = 0,
    val locale: String? = null,
    val name: String? = null,
    val message: String? = null,
    val iconUrl: String? = null,
    val status: Int? = null,
    val subType: ArrayList<ExamsSubItemM>? = null
)
