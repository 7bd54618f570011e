/*
 * Holds a note's text, summary, language code and optional media fields, serializable with kotlinx
 * and passable between Android components as a Parcelable. writeToParcel writes fields in
 * declaration order, and the private constructor reads them back in exactly that order, so both
 * must change together. Each nullable Int is written as a 0/1 presence flag followed by the value
 * when present.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class NotesRM(
    val message: String,
    val message_summary: String,
    val lang: String,
    val text_length: Int? = null,
    val img_url: String? = null,
    val audio_id: Int? = null,
    val audio_json: List<Int>? = null,
    val video_url: String? = null,
) : Parcelable {
    /**
     * The three required strings use !!, so a parcel holding null there throws on read.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<Int>(size).apply {
                for (i in 0 until size) {
                    add(parcel.readInt())
                }
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(message_summary)
        parcel.writeString(lang)
        if (text_length == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(text_length)
        }
        parcel.writeString(img_url)
        if (audio_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(audio_id)
        }
        // A null list writes only flag 0, so it stays distinct from an empty list, which writes 1
        // then size 0.
        if (audio_json == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(audio_json.size)
            for (item in audio_json) {
                parcel.writeInt(item)
            }
        }
        parcel.writeString(video_url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotesRM> {
            override fun createFromParcel(parcel: Parcel) = NotesRM(parcel)
            override fun newArray(size: Int) = arrayOfNulls<NotesRM?>(size)
        }
    }
}
