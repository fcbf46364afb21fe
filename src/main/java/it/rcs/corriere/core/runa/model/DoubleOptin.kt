/*
 * Makes double opt-in settings serializable and hand-parcelable: writeToParcel writes each
 * nullable field as a presence flag followed by its value, and Creator reads them back in that
 * same order.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Data class representing a double opt-in configuration.
 *
 * @property enabled Whether the double opt-in is enabled.
 * @property expiration The expiration time of the double opt-in.
 */
@Serializable
data class DoubleOptin(
    val enabled: Boolean? = true,
    val expiration: Long? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoubleOptin> = Creator()
    }

    class Creator : Parcelable.Creator<DoubleOptin> {
        override fun createFromParcel(parcel: Parcel): DoubleOptin {
            // A flag of 0 gives null, so enabled=true with no expiration is written as 1, 1, 0 and
            // read back as true, null.
            return DoubleOptin(
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<DoubleOptin?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order here must match createFromParcel, or values shift.
        if(enabled == null) dest.writeInt(0) else {dest.writeInt(1); dest.writeInt(if(enabled!!) 1 else 0)}
        if(expiration == null) dest.writeInt(0) else {dest.writeInt(1); dest.writeLong(expiration!!)}
    }
}
