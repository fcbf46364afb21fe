/*
 * Carries two icon strings and two texts, one for logged-in and one for logged-out users, and
 * makes them Parcelable so the object can be passed in an Intent or Bundle.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UESuccessMessage(

    var icon: String?,

    var iconDark: String?,

    var textLogged: String?,

    var textNotLogged: String?,

    ): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(iconDark)
        parcel.writeString(textLogged)
        parcel.writeString(textNotLogged)
    }

    companion object CREATOR : Parcelable.Creator<UESuccessMessage> {
        /**
         * Reads the fields in the same order writeToParcel wrote them. Reordering either side
         * would swap values, and a null that was written comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): UESuccessMessage {
            return UESuccessMessage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<UESuccessMessage?> {
            return arrayOfNulls(size)
        }
    }

}
