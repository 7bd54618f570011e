/*
 * Holds a contact-search name that serializes with kotlinx.serialization and parcels as one
 * string, written by writeToParcel and read back by Creator.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class FindContactsRM(
    var name: String = "Анна"
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindContactsRM> = Creator()
    }

    class Creator : Parcelable.Creator<FindContactsRM> {
        override fun createFromParcel(parcel: Parcel): FindContactsRM {
            // The !! throws if the parcel holds a null string, so the writer must always store a
            // non-null name, as the property type requires.
            return FindContactsRM(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FindContactsRM?> {
            return arrayOfNulls(size)
        }
    }
}
