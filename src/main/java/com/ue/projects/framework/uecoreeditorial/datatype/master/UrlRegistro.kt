/*
 * Wraps a single non-null URL string so it can be passed through a Parcel.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UrlRegistro(
    val urlGetAllPidsSubs: String,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urlGetAllPidsSubs)
    }

    companion object CREATOR : Parcelable.Creator<UrlRegistro> {
        override fun createFromParcel(parcel: Parcel): UrlRegistro {
            // A null read here makes the !! throw NullPointerException. writeToParcel never writes
            // null, because the field is non-null.
            return UrlRegistro(
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<UrlRegistro?> {
            return arrayOfNulls(size)
        }
    }

}
