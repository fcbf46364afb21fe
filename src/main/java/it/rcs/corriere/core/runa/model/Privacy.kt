/*
 * Holds four optional consent flags that can be serialized with kotlinx.serialization or passed
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle the flags in the same order (others, rcs, tracking, virtual), because a parcel is read
 * back by position and not by name.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Privacy(
    val others: Boolean? = null,
    val rcs: Boolean? = null,
    val tracking: Boolean? = null,
    val virtual: Boolean? = null
): Parcelable {
    override fun describeContents() = 0

    // Each nullable flag is written as a presence marker followed by its value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, others = true writes 1 then 1, while others = null writes only 0, so a null
        // flag takes one int and a set flag takes two.
        if (others == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (others) 1 else 0)
        }
        if (rcs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (rcs) 1 else 0)
        }
        if (tracking == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (tracking) 1 else 0)
        }
        if (virtual == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (virtual) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Privacy> = Creator()
    }

    class Creator : Parcelable.Creator<Privacy> {
        /**
         * Each argument reads the marker first and reads a value int only when the marker is
         * non-zero. Reordering these arguments would pair markers with the wrong values.
         */
        override fun createFromParcel(parcel: Parcel) = Privacy(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<Privacy>(size)
    }
}
