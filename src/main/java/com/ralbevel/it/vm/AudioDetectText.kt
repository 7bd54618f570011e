/*
 * Carries one audio detection result (text, URL, id and amplitude list) across Android components
 * through hand-written Parcel code, and @Serializable also lets kotlinx.serialization encode it.
 * writeToParcel and Creator.createFromParcel must handle fields in the same order: two strings, a
 * 0/1 flag before the optional id, then a flag, size and values for the optional list. Any
 * mismatch between the two sides shifts every later read.
 */
package com.ralbevel.it.vm

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class AudioDetectText(
    var audioTextDetected: String? = null,
    val audioUrlDetected: String? = null,
    val audioId: Int? = null,
    var amplitudes: List<Int>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioTextDetected)
        parcel.writeString(audioUrlDetected)

        // A null id writes only flag 0, while id 7 writes 1 then 7.
        if (audioId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(audioId)
        }

        if (amplitudes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Amplitudes [3, 5] are written as 1, 2, 3, 5.
            val amplitudesSize = amplitudes?.size ?: 0
            parcel.writeInt(amplitudesSize)
            for (element in amplitudes!!) {
                parcel.writeInt(element)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioDetectText> = Creator()
    }

    class Creator : Parcelable.Creator<AudioDetectText> {
        override fun createFromParcel(parcel: Parcel): AudioDetectText {
            val audioTextDetected = parcel.readString()
            val audioUrlDetected = parcel.readString()
            val hasAudioId = parcel.readInt() != 0
            val audioId = if (hasAudioId) parcel.readInt() else null

            val hasAmplitudes = parcel.readInt() != 0
            val amplitudes = if (hasAmplitudes) {
                val amplitudesSize = parcel.readInt()
                // An empty list comes back empty, not null, because its flag was 1.
                val tempAmplitudes = ArrayList<Int>(amplitudesSize)
                for (i in 0 until amplitudesSize) {
                    tempAmplitudes.add(parcel.readInt())
                }
                tempAmplitudes
            } else {
                null
            }

            return AudioDetectText(audioTextDetected, audioUrlDetected, audioId, amplitudes)
        }

        override fun newArray(size: Int): Array<AudioDetectText?> {
            return arrayOfNulls(size)
        }
    }
}
