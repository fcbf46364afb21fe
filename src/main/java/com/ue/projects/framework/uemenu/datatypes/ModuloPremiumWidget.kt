/*
 * Carries the premium promotion's title, description and icon address through a Parcel, after the
 * position and ad-count flag that CustomView writes and reads first.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * A promotion of the premium subscription shown inside a section list.
 */
class ModuloPremiumWidget : CustomView, Parcelable {
    var title: String? = null
    var description: String? = null
    var iconUrl: String? = null

    constructor() : super()

    private constructor(parcel: Parcel) : super(parcel) {
        title = parcel.readString()
        description = parcel.readString()
        iconUrl = parcel.readString()
    }

    /**
     * The three strings are read back by the private constructor in this order; changing one side
     * alone swaps their values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModuloPremiumWidget> =
            object : Parcelable.Creator<ModuloPremiumWidget> {
                override fun createFromParcel(source: Parcel): ModuloPremiumWidget = ModuloPremiumWidget(source)
                override fun newArray(size: Int): Array<ModuloPremiumWidget?> = arrayOfNulls(size)
            }
    }
}
