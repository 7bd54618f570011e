/*
 * Describes a partition with optional id, type, name and nested type list, passed through an
 * Android Parcel. writeToParcel flattens nullable values with 0/1 presence flags, and the list as
 * a flag, a count, then each element's own form. Creator reads that same sequence back, so both
 * sides must change together.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import kotlinx.serialization.Serializable

@Serializable
data class PartitionsM(
    val partition_id: Int? = null,
    val partition_type: String? = null,
    val partition_name: String? = null,
    val types: List<PartitionsTypeM>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Int? has no direct parcel form, so 0 marks null and 1 precedes the value.
        if (partition_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(partition_id)
        }
        parcel.writeString(partition_type)
        parcel.writeString(partition_name)
        if (types == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(types.size)
            types.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    class Creator : Parcelable.Creator<PartitionsM> {
        override fun createFromParcel(parcel: Parcel): PartitionsM {
            // Arguments evaluate left to right, matching the write order; for example, id 5 with
            // an empty list reads as 1, 5, two strings, then 1, 0.
            return PartitionsM(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null
                else {
                    val size = parcel.readInt()
                    val list: ArrayList<PartitionsTypeM> = ArrayList(size)
                    for (i in 0 until size) {
                        list.add(parcelableCreator<PartitionsTypeM>().createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<PartitionsM?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartitionsM> = Creator()
    }
}
