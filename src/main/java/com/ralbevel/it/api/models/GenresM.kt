/*
 * Holds a list of genres plus optional status fields, usable with kotlinx.serialization and
 * passable between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle fields in the same order, and each nullable Boolean or Int is stored as a presence
 * flag followed by its value.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class GenresM(
    val items: List<GenreM>,
    val success: Boolean? = false,
    val message: String? = null,
    val error: String? = null,
    val errorCode: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many GenreM records follow.
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }

        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, success = false writes 1 then 0, while null writes only 0.
            parcel.writeInt(if (success) 1 else 0)
        }

        parcel.writeString(message)
        parcel.writeString(error)

        if (errorCode == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errorCode)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GenresM> {
            override fun createFromParcel(parcel: Parcel): GenresM {
                val size = parcel.readInt()
                val list = mutableListOf<GenreM>()
                for (i in 0 until size) {
                    list.add(
                        parcelableCreator<GenreM>().createFromParcel(parcel)
                    )
                }

                return GenresM(
                    items = list,
                    success = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    message = parcel.readString(),
                    error = parcel.readString(),
                    errorCode = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<GenresM?> = arrayOfNulls(size)
        }
    }
}
