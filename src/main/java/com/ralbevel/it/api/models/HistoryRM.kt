/*
 * Carries a page number, a limit and an optional query string, which kotlinx.serialization can
 * serialize and Android can pass between components as a Parcelable.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HistoryRM (
        val page: Int,
        val limit: Int,
        val query: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(page)
        dest.writeInt(limit)
        dest.writeString(query)
    }

    companion object  {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryRM> = object : Parcelable.Creator<HistoryRM> {
            override fun createFromParcel(source: Parcel): HistoryRM {
                // Fields are read in write order, page then limit then query, and a null query
                // comes back as null.
                return HistoryRM(source.readInt(), source.readInt(), source.readString())
            }

            override fun newArray(size: Int): Array<HistoryRM?> = arrayOfNulls(size)
        }
    }
}
