/*
 * UserData holds a user's profile fields, can be encoded with kotlinx.serialization, and can be
 * passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order and puts an int flag before each nullable non-string value: 0 means absent, 1 means
 * present. Creator.createFromParcel reads the fields back in that same order, so the two methods
 * must always be changed together. Nested Subscription, Privacy and UserDetails values are written
 * by their own writeToParcel and read back through their CREATOR objects.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class UserData(
    val idUser: Int? = null,
    val email: String? = null,
    val birthDate: String? = null,
    val userType: String? = null,
    val subscriptions: List<Subscription>? = null,
    val privacy: Privacy? = null,
    val userDetails: UserDetails? = null,
    val registrationDate: Long? = null,
    val lastModifiedDate: Long? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserData> = Creator()
    }

    class Creator : Parcelable.Creator<UserData> {
        override fun createFromParcel(parcel: Parcel): UserData {
            // Any nonzero flag means a value follows; for example, ints 1, 42 give idUser 42,
            // while a single 0 gives null and nothing more is read.
            val hasIdUser = parcel.readInt() != 0
            val idUser = if (hasIdUser) parcel.readInt() else null
            // Strings need no flag because writeString and readString already encode null.
            val email = parcel.readString()
            val birthDate = parcel.readString()
            val userType = parcel.readString()

            val hasSubscriptions = parcel.readInt() != 0
            val subscriptions = if (hasSubscriptions) {
                // Each element must consume exactly what its writeToParcel wrote; otherwise every
                // later field is read at the wrong position.
                val size = parcel.readInt()
                ArrayList<Subscription>(size).apply {
                    repeat(size) {
                        add(Subscription.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null

            val hasPrivacy = parcel.readInt() != 0
            val privacy = if (hasPrivacy) {
                Privacy.CREATOR.createFromParcel(parcel)
            } else null

            val hasUserDetails = parcel.readInt() != 0
            val userDetails = if (hasUserDetails) {
                UserDetails.CREATOR.createFromParcel(parcel)
            } else null

            val hasRegistrationDate = parcel.readInt() != 0
            val registrationDate = if (hasRegistrationDate) {
                parcel.readLong()
            } else null

            val hasLastModifiedDate = parcel.readInt() != 0
            val lastModifiedDate = if (hasLastModifiedDate) {
                parcel.readLong()
            } else null

            return UserData(
                idUser,
                email,
                birthDate,
                userType,
                subscriptions,
                privacy,
                userDetails,
                registrationDate,
                lastModifiedDate
            )
        }

        override fun newArray(size: Int): Array<UserData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Returning 0 declares that no special objects, such as file descriptors, are written.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag and value order here must mirror createFromParcel step for step.
        if (idUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idUser)
        }
        parcel.writeString(email)
        parcel.writeString(birthDate)
        parcel.writeString(userType)

        if (subscriptions == null) {
            parcel.writeInt(0) // Indicate that subscriptions is null
        } else {
            parcel.writeInt(1) // Indicate that subscriptions is not null
            // The size comes before the elements so the reader knows how many to read; an empty
            // list writes 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(subscriptions.size) // Write the size of the list
            for (subscription in subscriptions) {
                subscription.writeToParcel(parcel, flags)
            }
        }

        if (privacy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            privacy.writeToParcel(parcel, flags)
        }

        if (userDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userDetails.writeToParcel(parcel, flags)
        }

        // Both timestamps are written as flag plus long, matching the readLong calls in
        // createFromParcel.
        if (registrationDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(registrationDate)
        }

        if (lastModifiedDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(lastModifiedDate)
        }
    }
}
