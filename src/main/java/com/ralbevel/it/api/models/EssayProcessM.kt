/*
 * Wraps a single integer id so it can be serialized with kotlinx.serialization and handed between
 * Android components as a Parcelable; the parcel holds only that one int.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class EssayProcessM(
    val id: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EssayProcessM> = object : Parcelable.Creator<EssayProcessM> {
            override fun createFromParcel(parcel: Parcel): EssayProcessM {
                // Reads back the single int that writeToParcel wrote, so the id survives
                // unchanged.
                return EssayProcessM(parcel.readInt())
            }

            override fun newArray(size: Int): Array<EssayProcessM?> {
                return size.let { arrayOfNulls(it) }
            }
        }
    }
}
