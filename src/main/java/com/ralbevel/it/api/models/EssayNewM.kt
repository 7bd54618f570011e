/*
 * Holds an essay response that can be serialized and also passed between Android components as a
 * Parcel. writeToParcel writes the fields in constructor order, and Creator.createFromParcel reads
 * them back in that same order, so the two must change together. Each nullable Int and the list
 * are preceded by an int flag, while strings rely on the Parcel's own null handling.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class EssayNewM(
    val essay_id: Int? = null,
    val message: String? = null,
    val text_length: Int? = null,
    val lang: String,
    val txt_lang: String? = null,
    val img_url: String? = null,
    val audio_id: Int? = null,
    val audio_json: List<Int>? = null
) : Parcelable {

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android looks for a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EssayNewM> = Creator()
    }

    class Creator : Parcelable.Creator<EssayNewM> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads run in parameter
         * order.
         */
        override fun createFromParcel(parcel: Parcel) : EssayNewM {
            // Nullable values are preceded by a presence flag (0 = null)
            val obj = EssayNewM(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) {
                    ArrayList<Int>().apply {
                        // The element count comes before the elements, so a list of 4 and 7
                        // arrives as 1, 2, 4, 7.
                        val size :Int = parcel.readInt()
                        for (index in 0 until size) {
                            add(parcel.readInt())
                        }
                    }
                } else null
            )
            return obj
        }

        override fun newArray(size: Int) : Array<out EssayNewM?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.essay_id == null) {dest.writeInt(0)} else {
            dest.writeInt(1)
            dest.writeInt(this.essay_id)
        }
        dest.writeString(this.message)
        if (this.text_length == null) {dest.writeInt(0)} else {
            dest.writeInt(1)
            dest.writeInt(this.text_length)
        }
        // The reader applies !! to lang, so a null read here throws.
        dest.writeString(this.lang)
        dest.writeString(this.txt_lang)
        dest.writeString(this.img_url)
        if (this.audio_id == null) {dest.writeInt(0)} else {
            dest.writeInt(1)
            dest.writeInt(this.audio_id)
        }
        // A null list writes only the 0 flag, while an empty list writes 1 and then 0.
        if (this.audio_json == null)  { dest.writeInt(0)} else {
            dest.writeInt(1)
            dest.writeInt(this.audio_json.size)
            this.audio_json.forEach { dest.writeInt(it) }
        }
    }
}
