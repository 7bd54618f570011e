/*
 * Carries one purchase's product, offer and token as a kotlinx-serializable model and as an
 * Android Parcelable whose three strings are written and read in one fixed order.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class PSubscribeM(
    val productId: String,
    val offerId: String,
    val purchaseToken: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(offerId)
        parcel.writeString(purchaseToken)
    }

    class Creator : Parcelable.Creator<PSubscribeM> {
        override fun createFromParcel(parcel: Parcel): PSubscribeM {
            // Reads back in the same order writeToParcel writes; a null string here throws, since
            // every field is non-null.
            return PSubscribeM(parcel.readString()!!,parcel.readString()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PSubscribeM?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PSubscribeM> = Creator()
    }
}
