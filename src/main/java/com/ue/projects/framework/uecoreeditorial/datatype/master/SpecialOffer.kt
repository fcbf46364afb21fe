/*
 * Holds the text, icon, button label and link of a special offer and passes them through a Parcel
 * as four strings written and read in the same order.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class SpecialOffer(val text: String,
                        val icon: String,
                        val textButton: String,
                        val link: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(text)
        writeString(icon)
        writeString(textButton)
        writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialOffer> = object : Parcelable.Creator<SpecialOffer> {
            // Each read is asserted non-null, so a parcel holding a null string in any slot makes
            // this throw NullPointerException.
            override fun createFromParcel(parcel: Parcel) = SpecialOffer(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<SpecialOffer>(size)
        }
    }
}
