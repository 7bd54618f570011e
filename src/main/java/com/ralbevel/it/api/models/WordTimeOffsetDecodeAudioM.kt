/*
 * Holds one timed word with its optional start time, end time and confidence, usable both with
 * kotlinx serialization and as an Android Parcelable. Parcel data is the word string followed by
 * three flagged doubles, and reading must mirror the writing order exactly.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class WordTimeOffsetDecodeAudioM(
    val word: String? = null,
    val end_time: Double? = null,
    val confidence: Double? = null,
    val start_time: Double? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(word);
        // Each nullable Double is preceded by an int presence flag: null writes only 0, while an
        // end_time of 1.5 writes 1 then 1.5.
        if(end_time==null) {
            parcel.writeInt(0);
        }else{
            parcel.writeInt(1);
            parcel.writeDouble(end_time);
        }
        if(confidence==null) {
            parcel.writeInt(0);
        }else{
            parcel.writeInt(1);
            parcel.writeDouble(confidence);
        }
        if(start_time==null) {
            parcel.writeInt(0);
        }else{
            parcel.writeInt(1);
            parcel.writeDouble(start_time);
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WordTimeOffsetDecodeAudioM> = Creator()
    }

    class Creator : Parcelable.Creator<WordTimeOffsetDecodeAudioM> {
        override fun createFromParcel(parcel: Parcel): WordTimeOffsetDecodeAudioM {
            // The positional constructor arguments read word, end_time, confidence, start_time in
            // the same order writeToParcel wrote them, so reordering either side silently swaps
            // values.
            return WordTimeOffsetDecodeAudioM(
                parcel.readString(),
                if(parcel.readInt()==0) null else parcel.readDouble(),
                if(parcel.readInt()==0) null else parcel.readDouble(),
                if(parcel.readInt()==0) null else parcel.readDouble(),
            );
        }

        override fun newArray(size: Int): Array<WordTimeOffsetDecodeAudioM?> {
            return arrayOfNulls(size);
        }
    }
}
