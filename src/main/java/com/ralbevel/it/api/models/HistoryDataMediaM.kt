/*
 * Holds one media entry with a nullable URL and image type, which kotlinx.serialization can
 * serialize and Android can pass between components as a Parcelable.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HistoryDataMediaM (
        var url: String? = null,
        var img_type: String? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(img_type)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HistoryDataMediaM> = object : Parcelable.Creator<HistoryDataMediaM> {
            // The two strings are read back in the order writeToParcel wrote them, url then
            // img_type; swapping either side would put each value into the other field.
            override fun createFromParcel(source: Parcel): HistoryDataMediaM {
                return HistoryDataMediaM(
                        source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<HistoryDataMediaM?> = arrayOfNulls(size)
        }
    }
}
