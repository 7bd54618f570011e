/*
 * Holds one homework record that kotlinx.serialization can serialize and that Android components
 * can pass as a Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR reads
 * them back in that same order, so the two must change together.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HomeworkM (
    val id: Int,
    val locale:String?=null,
    val name: String?=null,
    val description: String?=null,
    val status: Int?=null

):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is id, locale, name, description, then the status flag; null strings rely on
     * Parcel's own null handling.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(id)
        parcel.writeString(locale)
        parcel.writeString(name)
        parcel.writeString(description)
        // Presence flag for the nullable status, followed by its value
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeworkM> = object : Parcelable.Creator<HomeworkM> {
            override fun createFromParcel(parcel: Parcel): HomeworkM {
                // Arguments are read in write order. Status is read only after a nonzero flag, so
                // a status of 5 arrives as 1 then 5, and a null status arrives as a single 0.
                return HomeworkM(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            // Returns a null-filled array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<HomeworkM?> {
                return arrayOfNulls(size)
            }
        }
    }
}
