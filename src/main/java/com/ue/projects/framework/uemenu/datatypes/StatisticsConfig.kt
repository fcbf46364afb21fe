/*
 * Holds a name, a type id and a category id, and passes them through a Parcel after the CustomView
 * part, writing and reading the three strings in the same order.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

class StatisticsConfig : CustomView, Parcelable {

    var name:String? = null
    var idType: String? = null
    var idCategory:String? = null

    constructor() : super()

    /**
     * A null field is written as a null string and reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(idType)
        dest.writeString(idCategory)

    }


    /**
     * Private, so code outside the class rebuilds instances from a Parcel only through CREATOR.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        name = parcel.readString()
        idType = parcel.readString()
        idCategory = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatisticsConfig> =
            object : Parcelable.Creator<StatisticsConfig> {
                override fun createFromParcel(parcel: Parcel): StatisticsConfig {
                    return StatisticsConfig(parcel)
                }

                override fun newArray(size: Int): Array<StatisticsConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
