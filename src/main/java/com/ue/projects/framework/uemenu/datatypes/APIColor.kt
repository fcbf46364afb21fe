/*
 * Carries a light and a dark color string in the JSON shape shown below, and passes them through a
 * Parcel. writeToParcel writes the CustomView part first, then light, then dark.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * {
 * "light": "string",
 * "dark": "string"
 * }
 */
class APIColor : CustomView, Parcelable {

    var light: String? = null
    var dark: String? = null

    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(light)
        dest.writeString(dark)
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, after the superclass has read
     * its own part.
     */
    constructor(parcel: Parcel) : super(parcel) {
        light = parcel.readString()
        dark = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<APIColor> = object : Parcelable.Creator<APIColor> {
            override fun createFromParcel(item: Parcel): APIColor {
                return APIColor(item)
            }

            override fun newArray(size: Int): Array<APIColor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
