/*
 * Holds six optional string identifiers and links for opening an app, and moves them through
 * Android Parcels as plain strings.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UEOpenApp(
    var idApp: String?,
    var urlToOpenApp: String?,
    var urlOpenStore: String?,
    var idPremium: String?,
    var idNavParent: String?,
    var idNavTab: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UEOpenApp> {
            // Strings must be read in exactly the order writeToParcel writes them, since the
            // Parcel stores no field names; swapping two lines would silently swap their values.
            override fun createFromParcel(parcel: Parcel) = UEOpenApp(
                parcel.readString(),  // idApp
                parcel.readString(),  // urlToOpenApp
                parcel.readString(),  // urlOpenStore
                parcel.readString(),  // idPremium
                parcel.readString(),  // idNavParent
                parcel.readString()   // idNavTab
            )

            override fun newArray(size: Int): Array<UEOpenApp?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so absent fields need no separate
        // presence flag.
        with(dest) {
            writeString(idApp)
            writeString(urlToOpenApp)
            writeString(urlOpenStore)
            writeString(idPremium)
            writeString(idNavParent)
            writeString(idNavTab)
        }
    }

}
