/*
 * Holds one subscription record that works with kotlinx.serialization and can also pass through an
 * Android Parcel. For the Parcel, writeToParcel and Creator must handle the fields in the same
 * order.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Subscription(
    val applicationId: String? = null,
    val subscriptionDate: Long? = null,
    val subscriptionLastLogin: Long? = null,
    val expirationDate: String? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(applicationId)
        // Each nullable Long is written after an int flag, 0 for null and 1 for present, because a
        // Parcel has no null Long.
        if (subscriptionDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(subscriptionDate)
        }
        if (subscriptionLastLogin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(subscriptionLastLogin)
        }
        dest.writeString(expirationDate)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = Creator()

    }

    class Creator : Parcelable.Creator<Subscription> {

        /**
         * Reads the fields in the exact order writeToParcel wrote them. For example, a flag of 0
         * for subscriptionDate gives null, and no long is read for it.
         */
        override fun createFromParcel(parcel: Parcel) = Subscription(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString())

        override fun newArray(size: Int): Array<Subscription?> = arrayOfNulls(size)

    }

}
