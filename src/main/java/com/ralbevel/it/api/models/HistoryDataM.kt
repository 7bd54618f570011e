/*
 * Holds one history record (role, text, media type, an optional int and two lists of media items)
 * and converts it to and from an Android Parcel; kotlinx serialization is also enabled.
 * writeToParcel and Creator.createFromParcel must use the same field order: three strings, a flag
 * then the optional int, and then each list as its size followed by its items.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HistoryDataM (
    var role: String? = null,
    var content: String? = null,
    var media_type: String? = null,
    var images_array: Int? = null,
    var image_url: ArrayList<HistoryDataMediaM>  = arrayListOf(),
    var video_url: ArrayList<HistoryDataMediaM> = arrayListOf()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryDataM> = Creator()
    }

    class Creator : Parcelable.Creator<HistoryDataM> {

        override fun createFromParcel(parcel: Parcel): HistoryDataM {
            return HistoryDataM(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.run {
                    // This is the size written by writeToParcel; each item is then read by
                    // HistoryDataMediaM.CREATOR, so that class's layout must stay in step.
                    val count = readInt()
                    ArrayList<HistoryDataMediaM>(count).apply {
                        repeat(count) {
                            // The !! throws if the media creator returns null.
                            add(HistoryDataMediaM.CREATOR.createFromParcel(parcel)!!)
                        }
                    }
                },
                parcel.run {
                    val count = readInt()
                    ArrayList<HistoryDataMediaM>(count).apply {
                        repeat(count) {
                            add(HistoryDataMediaM.CREATOR.createFromParcel(parcel)!!)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<HistoryDataM?> = arrayOfNulls(size)
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(role)
        parcel.writeString(content)
        parcel.writeString(media_type)
        // presence flag first, then the value when present
        if(images_array != null){
            parcel.writeInt(1)
            parcel.writeInt(images_array!!)
        }else{
            parcel.writeInt(0)
        }
        // Writing the size before the items tells the reader how many to read, so an empty list
        // costs only a single 0.
        parcel.writeInt(image_url.size)
        image_url.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(video_url.size)
        video_url.forEach { it.writeToParcel(parcel, flags) }
    }
}
