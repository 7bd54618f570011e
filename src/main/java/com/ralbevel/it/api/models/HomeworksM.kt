/*
 * Wraps a homework list, an optional error code and a success flag for kotlinx.serialization and
 * Android parcels. writeToParcel and the private parcel constructor must use the same order:
 * items, errorCode, success. Each nullable field is led by an int marker, 0 for null and 1 for
 * present.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HomeworksM(
    val items: List<HomeworkM>? = null,
    val errorCode: Int? = null,
    val success: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeworksM> = HomeworksM.Creator()
    }

    class Creator : Parcelable.Creator<HomeworksM> {
        override fun createFromParcel(parcel: Parcel): HomeworksM {
            return HomeworksM(parcel)
        }

        override fun newArray(size: Int): Array<HomeworksM?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<HomeworkM>(size)
            // An empty list writes marker 1 then size 0, so this loop runs zero times and reads
            // back an empty list, not null.
            for (index in 0..<size) {
                list.add(HomeworkM.CREATOR.createFromParcel(parcel))
            }
            list
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            // The items follow the count, each in HomeworkM's own parcel format.
            items.forEach { it.writeToParcel(dest, flags) }
        }

        if (errorCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(errorCode)
        }

        dest.writeInt(if (success) 1 else 0)
    }
}
