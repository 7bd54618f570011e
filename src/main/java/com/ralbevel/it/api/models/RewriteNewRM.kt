/*
 * Holds one rewrite record that kotlinx serialization can encode or decode and that Parcelize lets
 * Android pass between components.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field except lang defaults to null, so decoding needs only lang, and input without lang
 * fails to decode.
 */
@Serializable
@Parcelize
data class RewriteNewRM(
    val rewrite_id: Int? = null,
    val message: String? = null,
    val text_length: Int? = null,
    val lang: String,
    val txt_lang: String? = null,
    val img_url: String? = null,
    val audio_id: Int? = null,
    val audio_json: List<Int>? = null) : Parcelable
