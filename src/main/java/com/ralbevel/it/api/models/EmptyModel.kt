/*
 * Optional message, success flag and img_url, all null when absent from the reply.
 */
package com.ralbevel.it.api.models

import kotlinx.serialization.Serializable

@Serializable
data class EmptyModel(
    val message: String? = null,
    val success: Boolean? = null,
    val img_url: String? = null
)
