/*
 * Carries sign-in credentials together with a privacy block, so it can be serialized with
 * kotlinx.serialization and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order: email, password, userType,
 * then the privacy object's own parcel data.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UserSignin (
    val email: String,
    val password: String,
    val userType: String,
    val privacy: Privacy
) : Parcelable {

    override fun describeContents(): Int  = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(password)
        dest.writeString(userType)
        privacy.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<UserSignin> {
        override fun createFromParcel(parcel: Parcel): UserSignin {
            // Every string field is non-null, so reading a null string here throws.
            return UserSignin(parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, Privacy.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<UserSignin?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSignin> = Creator()
    }
}
