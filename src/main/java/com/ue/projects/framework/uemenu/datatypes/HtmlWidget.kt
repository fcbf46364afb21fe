/*
 * Carries a web widget's phone and tablet address and height through a Parcel. CustomView's fields
 * go first, then urlMobile, urlTablet, heightMobile and heightTablet, read back in that same order
 * by the private constructor that CREATOR calls.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * A web page embedded in a section list, with its own address and height for phones and tablets.
 */
class HtmlWidget : CustomView, Parcelable {
    var urlMobile: String? = null
    var urlTablet: String? = null
    var heightMobile: Int = 0
    var heightTablet: Int = 0

    constructor() : super()

    private constructor(parcel: Parcel) : super(parcel) {
        urlMobile = parcel.readString()
        urlTablet = parcel.readString()
        heightMobile = parcel.readInt()
        heightTablet = parcel.readInt()
    }

    /**
     * Strings and ints are interleaved, so reordering one write without its read misaligns every
     * field after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(urlMobile)
        dest.writeString(urlTablet)
        dest.writeInt(heightMobile)
        dest.writeInt(heightTablet)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HtmlWidget> =
            object : Parcelable.Creator<HtmlWidget> {
                override fun createFromParcel(source: Parcel): HtmlWidget = HtmlWidget(source)
                override fun newArray(size: Int): Array<HtmlWidget?> = arrayOfNulls(size)
            }
    }
}
