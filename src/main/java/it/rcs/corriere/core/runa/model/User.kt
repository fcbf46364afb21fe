/*
 * User profile data that kotlinx.serialization can serialize and that Android can pass through a
 * Parcel. writeToParcel writes the fields in a fixed order and Creator reads them back in that
 * same order, so the two must change together.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class User(
    val birthDate: String? = null,
    val email: String? = null,
    val privacy: Privacy? = null,
    val userDetails: UserDetails? = null,
    val userType: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable nested parcelables are preceded by a 0/1 presence marker.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(birthDate)
        dest.writeString(email)
        // The elvis branch runs only when privacy is null, because let returns Unit here, which is
        // never null.
        privacy?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        userDetails?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(userType)
    }

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Arguments are read in the order they were written; both marker checks treat any
            // nonzero value as present.
            return User(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Privacy.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) UserDetails.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild User objects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
