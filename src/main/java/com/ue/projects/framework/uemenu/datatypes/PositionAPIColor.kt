/*
 * Pairs a qualification position and type with an APIColor, and passes all three through a Parcel
 * after the CustomView part.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * {
 * "qualificationPosition": int,
 * "qualificationType": "string",
 * "color . light": "string",
 * "color . dark": "string"
 * }
 */

class PositionAPIColor : CustomView, Parcelable {

    /**
     * Stays -1 unless a position is set or read from a Parcel.
     */
    var qualificationPosition: Int = -1
    var qualificationType: String? = null
    var color: APIColor? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        qualificationPosition = parcel.readInt()
        qualificationType = parcel.readString()
        // Uses APIColor's class loader so its CREATOR can be found; a null color written by
        // writeToParcel reads back as null.
        color = parcel.readParcelable(APIColor::class.java.classLoader)
    }

    /**
     * The order must match the Parcel constructor: the int, then the string, then the nested
     * parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(qualificationPosition)
        dest.writeString(qualificationType)
        dest.writeParcelable(color, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PositionAPIColor> =
            object : Parcelable.Creator<PositionAPIColor> {
                override fun createFromParcel(source: Parcel): PositionAPIColor =
                    PositionAPIColor(source)

                override fun newArray(size: Int): Array<PositionAPIColor?> =
                    arrayOfNulls(size)
            }
    }
}
