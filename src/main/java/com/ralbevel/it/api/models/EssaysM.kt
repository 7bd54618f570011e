/*
 * Holds a list of essays with an optional error code and success flag, serializable with
 * kotlinx.serialization and as a Parcelable. writeToParcel and CREATOR must handle the same
 * sequence: each nullable field gets a 0/1 presence marker, followed by its value only when the
 * marker is 1.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class EssaysM(
    val items: List<EssayM>? = null,
    val errorCode: Int? = null,
    val success: Boolean? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Items go as marker, count, then each essay's own parcel form; two essays write 1, 2,
        // then both essays in order.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
        }

        if (errorCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(errorCode)
        }

        if (success == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as an int, and reading treats any nonzero value as true.
            dest.writeInt(if (success) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EssaysM> = object : Parcelable.Creator<EssaysM> {
            override fun createFromParcel(parcel: Parcel): EssaysM {
                val items = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The count read here sets how many EssayM values the creator pulls from the
                    // parcel, in written order.
                    MutableList(parcel.readInt()) { parcelableCreator<EssayM>().createFromParcel(parcel) }
                }

                val errorCode = if (parcel.readInt() == 0) null else parcel.readInt()
                val success = if (parcel.readInt() == 0) null else parcel.readInt() != 0

                return EssaysM(items = items, errorCode = errorCode, success = success)
            }

            override fun newArray(size: Int): Array<EssaysM?> {
                return arrayOfNulls(size)
            }
        }
    }
}
