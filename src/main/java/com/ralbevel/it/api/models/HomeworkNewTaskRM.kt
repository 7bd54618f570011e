/*
 * Carries the data for a new homework task, and can be sent both as a kotlinx.serialization object
 * and as an Android Parcelable. writeToParcel writes the fields and Creator.createFromParcel reads
 * them back in exactly the same order, so adding or reordering a field means changing both.
 * Nullable Int and list fields are written with a 0/1 presence flag first.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HomeworkNewTaskRM(val homework_id: Int,
                             val message: String? = null,
                             val lang: String,
                             val txt_lang: String? = null,
                             val text_length: Int = 250,
                             val img_url: String? = null,
                             val audio_id: Int? = null,
                             val audio_json: List<Int>? = null): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(homework_id)
        writeString(message)
        writeString(lang)
        writeString(txt_lang)
        writeInt(text_length)
        writeString(img_url)
        // A null audio_id is written as 0 alone; a present one is written as 1 followed by the
        // value.
        if (audio_id == null)
            writeInt(0)
        else {
            writeInt(1)
            writeInt(audio_id)
        }
        if (audio_json == null)
            writeInt(0)
        else {
            writeInt(1)
            // The list is written as the flag 1, then its size, then each element, so [4, 7]
            // becomes 1, 2, 4, 7.
            writeInt(audio_json.size)
            for (item in audio_json)
                writeInt(item)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeworkNewTaskRM> = Creator()
    }

    class Creator : Parcelable.Creator<HomeworkNewTaskRM> {
        override fun createFromParcel(parcel: Parcel): HomeworkNewTaskRM {
            val homeworkId = parcel.readInt()
            val message = parcel.readString()
            // lang is non-nullable, so reading a null here throws a NullPointerException.
            val lang = parcel.readString()!!
            val txtLang = parcel.readString()
            val textLength = parcel.readInt()
            val imgUrl = parcel.readString()
            val audioIdF = parcel.readInt()
            val audioId = if (audioIdF == 0) null else parcel.readInt()
            val audioJsonF = parcel.readInt()
            // Any non-zero flag is treated as present.
            val audioJson = if (audioJsonF == 0) null else {
                val size = parcel.readInt()
                val arrayList = ArrayList<Int>(size)
                for (i in 0 until size)
                    arrayList.add(parcel.readInt())
                arrayList
            }

            return HomeworkNewTaskRM(homeworkId,
                message,
                lang,
                txtLang,
                textLength,
                imgUrl,
                audioId,
                audioJson)
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<HomeworkNewTaskRM?> {
            return arrayOfNulls(size)
        }
    }
}
