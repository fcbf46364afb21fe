/*
 * Holds an optional project id, API key and namespace, and moves them through Android Parcels as
 * three strings.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UEWelredorConfig(
    var projectId: String?,
    var apiKey: String?,
    var namespace: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UEWelredorConfig> {
            // Reads the three strings in the same order writeToParcel writes them; a null that was
            // written comes back as null.
            override fun createFromParcel(parcel: Parcel) = UEWelredorConfig(
                parcel.readString(),  // projectId
                parcel.readString(),  // apiKey
                parcel.readString()   // namespace
            )

            override fun newArray(size: Int): Array<UEWelredorConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(projectId)
            writeString(apiKey)
            writeString(namespace)
        }
    }

}
