/*
 * Carries an optional address and gender, serializable with kotlinx.serialization and passed
 * through Android Parcels by hand-written code. writeToParcel and Creator must use the same order:
 * presence flag, address body, then gender.
 */
package it.rcs.corriere.core.runa.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UserDetails(
    val address: Address? = null,
    val gender: String? = null,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether an address follows
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The address writes its fields inline, so the reader decodes them with the Address
            // creator right after the flag.
            address.writeToParcel(dest, flags)
        }
        dest.writeString(gender)
    }

    class Creator : Parcelable.Creator<UserDetails> {
        override fun createFromParcel(parcel: Parcel): UserDetails {
            // Arguments evaluate in written order, so the flag and address are consumed before
            // gender, matching writeToParcel.
            return UserDetails(
                address = if (parcel.readInt() == 0) null else parcelableCreator<Address>().createFromParcel(parcel),
                gender = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDetails> = Creator()
    }
}
