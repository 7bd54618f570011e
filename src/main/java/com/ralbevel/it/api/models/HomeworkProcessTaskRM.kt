/*
 * Holds one integer id that kotlinx.serialization can encode and an Android Parcel can carry; the
 * parcel form is just that int, written by writeToParcel and read back by the private constructor
 * through Creator.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HomeworkProcessTaskRM(
    val id: Int
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeworkProcessTaskRM> = HomeworkProcessTaskRM.Creator()
    }

    class Creator : Parcelable.Creator<HomeworkProcessTaskRM> {
        override fun createFromParcel(parcel: Parcel): HomeworkProcessTaskRM {
            return HomeworkProcessTaskRM(parcel)
        }

        override fun newArray(size: Int): Array<HomeworkProcessTaskRM?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel): this(parcel.readInt())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
    }
}
