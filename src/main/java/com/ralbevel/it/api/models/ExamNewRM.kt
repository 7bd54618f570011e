/*
 * Holds one exam question record for kotlinx.serialization; only question and answer are required,
 * and omitted fields become null.
 */
package com.ralbevel.it.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ExamNewRM(
    val exam_id: Int? = null,
    val subtype_id: Int? = null,
    val question: String,
    val answer: String,
    val img_url: String? = null,
    val audio_id: Int? = null,
    val audio_json: List<Int>? = null,
    val images_text: List<String>? = null,
    val images_question: List<String>? = null,
) {

}
