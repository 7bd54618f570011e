/*
 * Carries an authentication response that kotlinx.serialization can decode and that Android can
 * pass through a Parcel. writeToParcel writes the fields in declaration order, and
 * Creator.createFromParcel reads them back in that same order, so the two must change together. A
 * boolean travels as an int, and each nullable number is written with a flag before it.
 */
package com.ralbevel.it.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class AuthMRes(
    val success: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val errorCode: Int? = null,
    val trialTimeInSec: Long? = null,
    val email: String? = null,
    val token: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as 1 or 0, but the reader treats any nonzero int as true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
        parcel.writeString(error)
        // Nullable numbers are preceded by a presence flag (0 = null, 1 = value follows)
        if (errorCode == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(errorCode!!)
        }

        if (trialTimeInSec == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(trialTimeInSec!!)
        }

        parcel.writeString(email)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthMRes> = Creator()
    }

    class Creator : Parcelable.Creator<AuthMRes> {
        override fun createFromParcel(parcel: Parcel): AuthMRes {
            // Arguments are positional and each read takes the next value, so order must match
            // writeToParcel exactly. For example, a written 1 then 42 gives errorCode 42, while a
            // written 0 gives null with no value read after it.
            return AuthMRes(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AuthMRes?> {
            return arrayOfNulls(size)
        }
    }
}
