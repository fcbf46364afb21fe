/*
 * Carries a user-data update request that kotlinx.serialization can encode under the given JSON
 * keys and that Android can pass through a Parcel. Both nested objects are written as an int
 * presence flag, 0 for null and 1 followed by the object's own fields. Strings go straight through
 * writeString and readString, which carry null themselves. Creator reads fields in exactly the
 * order writeToParcel writes them.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserDataRequest(

    @SerialName("user")
    val user: UserToUpdate? = null,
    @SerialName("providerId")
    val providerId: String? = null,
    @SerialName("sessionId")
    val sessionId: String? = null,
    @SerialName("applicationId")
    val applicationId: String? = null,
    @SerialName("userTracking")
    val userTracking: UserTracking? = null
): Parcelable {

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android's Parcelable machinery looks
         * for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateUserDataRequest> = Creator()
    }

    class Creator : Parcelable.Creator<UpdateUserDataRequest> {
        /**
         * Arguments are evaluated in order, matching the write order. For example, a null user
         * leaves a single 0, so the next read is providerId.
         */
        override fun createFromParcel(parcel: Parcel) = UpdateUserDataRequest(
            if (parcel.readInt() == 0) null else UserToUpdate.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else UserTracking.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<UpdateUserDataRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
        dest.writeString(providerId)
        dest.writeString(sessionId)
        dest.writeString(applicationId)
        if (userTracking == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userTracking.writeToParcel(dest, flags)
        }
    }
}
