/*
 * Holds two optional string lists, openOut and openIn, and moves them through Android Parcels.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UEOpenInWebConfig(
    var openOut: List<String>?,
    var openIn: List<String>?
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UEOpenInWebConfig> {
            // openOut must be read first to match the write order; createStringArrayList gives
            // back null where writeStringList wrote a null list.
            override fun createFromParcel(parcel: Parcel) = UEOpenInWebConfig(
                parcel.createStringArrayList(), // openOut
                parcel.createStringArrayList()  // openIn
            )

            override fun newArray(size: Int): Array<UEOpenInWebConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(openOut)
        writeStringList(openIn)
    }

}
