/*
 * Carries the Retux settings across a Parcel. Each nullable Boolean and Int is written as a
 * presence int and then, only when present, its value. The strings and the string list are written
 * directly, because Parcel's own methods handle null for them. createFromParcel reads everything
 * back in the order of the constructor arguments, so adding, removing or reordering a field means
 * changing writeToParcel and createFromParcel together.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UERetuxConfig(var activateRetux: Boolean?,
                         var channel: String? =null,
                         var channelPremium: String?= null,
                         var key: String?=null,
                         var tokenLambda: String?=null,
                         var timeToken: Int?=null,
                         var timeUserDefaultHeavyUser: Int?=null,
                         var numberMessagesUserDefaultHeavyUser: Int?=null,
                         var timeDelay: Int?=null,
                         var timeDelayConnection: Int?=null,
                         var percentage: Int?=null,
                         var segmentsHeavyUsers: MutableList<String>?= null
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (activateRetux == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as an int. Null writes 0, false writes 1, 0 and true writes 1,
            // 1.
            dest.writeInt(if (activateRetux!!) 1 else 0)
        }
        // writeString records null itself and readString returns it, so these fields need no
        // presence flag.
        dest.writeString(channel)
        dest.writeString(channelPremium)
        dest.writeString(key)
        dest.writeString(tokenLambda)
        // Each Int field uses the same pattern. For example, timeToken = 30 writes 1 then 30,
        // while null writes only 0, so the reader must not read a value after a 0.
        if (timeToken == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timeToken!!)
        }
        if (timeUserDefaultHeavyUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timeUserDefaultHeavyUser!!)
        }
        if (numberMessagesUserDefaultHeavyUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(numberMessagesUserDefaultHeavyUser!!)
        }
        if (timeDelay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timeDelay!!)
        }
        if (timeDelayConnection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timeDelayConnection!!)
        }
        if (percentage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(percentage!!)
        }
        // writeStringList marks a null list so that createStringArrayList returns null. A non-null
        // list comes back as an ArrayList.
        dest.writeStringList(segmentsHeavyUsers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UERetuxConfig> {
        override fun createFromParcel(parcel: Parcel): UERetuxConfig {
            // Kotlin evaluates the arguments left to right, so each inline if first reads a flag
            // and reads a value only when the flag is non-zero. This keeps the reads aligned with
            // writeToParcel.
            return UERetuxConfig(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createStringArrayList()
            )
        }

        /**
         * Creates an array of the requested size filled with nulls, as the Parcelable.Creator
         * contract requires for typed array reads.
         */
        override fun newArray(size: Int): Array<UERetuxConfig?> {
            return arrayOfNulls(size)
        }
    }
}
