/*
 * Serializable exam sub-item; absent fields take defaults, so text counts as required and the
 * prompt is empty.
 */
package com.ralbevel.it.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ExamsSubItemM(
    val id: Int = 0,
    val exam_id: Int? = null,
    val name: String? = null,
    val message: String? = null,
    val isTextRequired: Boolean = true,
    val prompt: String = ""
)
