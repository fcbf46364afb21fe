/*
 * Wraps an optional tracking channel so it can pass through kotlinx.serialization and also travel
 * between Android components as a Parcelable.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UserTracking(
    val trackingChannel: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(trackingChannel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserTracking> = Creator()
    }

    class Creator : Parcelable.Creator<UserTracking> {
        override fun createFromParcel(parcel: Parcel): UserTracking {
            // Reads back the single nullable string that writeToParcel wrote, so a null channel
            // round-trips as null.
            return UserTracking(parcel.readString())
        }

        override fun newArray(size: Int): Array<UserTracking?> {
            return arrayOfNulls(size)
        }
    }
}
