/*
 * Holds four optional login settings and moves them through Android Parcels, writing each field as
 * a presence flag followed by its value so that nulls survive the round trip.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UELoginConfig(
    var activateLogin: Boolean?,
    var universe: Int?,
    var control: Int?,
    var minTime: Int?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UELoginConfig> {
            // Each field is read as a flag and then a value, in the same order writeToParcel
            // writes them; a flag of 0 skips the value read and yields null.
            override fun createFromParcel(parcel: Parcel) = UELoginConfig(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,    // activateLogin
                if (parcel.readInt() == 0) null else parcel.readInt(),          // universe
                if (parcel.readInt() == 0) null else parcel.readInt(),          // control
                if (parcel.readInt() == 0) null else parcel.readInt()           // minTime
            )

            override fun newArray(size: Int): Array<UELoginConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0.
        activateLogin?.let { dest.writeInt(1); dest.writeInt(if(it) 1 else 0) } ?: dest.writeInt(0)
        universe?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        control?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        minTime?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
    }
}
