/*
 * Holds an optional set of user fields to update, each defaulting to null so that only the
 * supplied values carry data. It is parcelled as email, userType, a privacy flag, then the privacy
 * data, and the Creator reads the fields back in that same order.
 */
package it.rcs.corriere.core.runa.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UserToUpdate(
    val email: String? = null,
    val userType: String? = null,
    val privacy: UserPrivacyToUpdate? = null
): Parcelable {

    override fun describeContents(): Int  = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(userType)
        // A leading 0/1 flag marks whether privacy follows
        privacy?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<UserToUpdate> {
        override fun createFromParcel(parcel: Parcel): UserToUpdate {
            // Strings are read back directly, so null values survive the round trip; a 0 flag
            // gives null privacy without reading any further data.
            return UserToUpdate(parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<UserPrivacyToUpdate>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<UserToUpdate?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserToUpdate> = Creator()
    }
}
