/*
 * Carries an update response that kotlinx.serialization can decode and Android can pass through a
 * Parcel. Both nullable fields are written as a 0/1 presence flag, and the value follows only when
 * the flag is 1.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserDataResponse(

    @SerialName("status")
    val status: Int? = null,
    @SerialName("user")
    val user: UserData? = null
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateUserDataResponse> = Creator()
    }

    class Creator : Parcelable.Creator<UpdateUserDataResponse> {
        /**
         * Each field takes one flag read plus one value read when the flag is 1. Status 200 is
         * read back from 1, 200, and a null status from a single 0.
         */
        override fun createFromParcel(parcel: Parcel) = UpdateUserDataResponse(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else UserData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<UpdateUserDataResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status)
        }
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
    }
}
