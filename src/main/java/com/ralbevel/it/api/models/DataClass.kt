package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DataClass(
    var name: String = "Анна"
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null name would be written here, but createFromParcel rejects it.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataClass> = Creator()
    }

    class Creator : Parcelable.Creator<DataClass> {
        override fun createFromParcel(parcel: Parcel): DataClass {
            // Throws NullPointerException if the parcel held a null string for name.
            return DataClass(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DataClass?> {
            return arrayOfNulls(size)
        }
    }
}
