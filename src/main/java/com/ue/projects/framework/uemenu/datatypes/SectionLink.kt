/*
 * Carries one section link through a Parcel, inheriting CustomView's position and ad-count flag,
 * which super writes and reads ahead of its own fields. Next come the text, the light image with
 * its height and width, the dark image with its own sizes, and the navigation targets. They follow
 * a fixed order that the private constructor, reached through CREATOR, reads back.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * A link to another section shown inside a section list, as text and/or an image (with its own
 * image for the dark theme). It opens the menu entry [idNav] under [idParent], or [urlWebview].
 */
class SectionLink : CustomView, Parcelable {
    var text: String? = null
    var imageUrl: String? = null
    /**
     * Sizes default to 0, in both the light and the dark set, until given.
     */
    var imageHeight: Int = 0
    var imageWidth: Int = 0
    var imageUrlDark: String? = null
    var imageHeightDark: Int = 0
    var imageWidthDark: Int = 0
    var idParent: String? = null
    var idNav: String? = null
    var urlWebview: String? = null
    var idEvent: String? = null

    constructor() : super()

    private constructor(parcel: Parcel) : super(parcel) {
        text = parcel.readString()
        imageUrl = parcel.readString()
        // Height is read before width, as written; swapping them on one side alone would exchange
        // the two sizes.
        imageHeight = parcel.readInt()
        imageWidth = parcel.readInt()
        imageUrlDark = parcel.readString()
        imageHeightDark = parcel.readInt()
        imageWidthDark = parcel.readInt()
        idParent = parcel.readString()
        idNav = parcel.readString()
        urlWebview = parcel.readString()
        idEvent = parcel.readString()
    }

    /**
     * Each new field needs its read at the same spot in the private constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(text)
        dest.writeString(imageUrl)
        dest.writeInt(imageHeight)
        dest.writeInt(imageWidth)
        dest.writeString(imageUrlDark)
        dest.writeInt(imageHeightDark)
        dest.writeInt(imageWidthDark)
        dest.writeString(idParent)
        dest.writeString(idNav)
        dest.writeString(urlWebview)
        dest.writeString(idEvent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionLink> =
            object : Parcelable.Creator<SectionLink> {
                override fun createFromParcel(source: Parcel): SectionLink = SectionLink(source)
                override fun newArray(size: Int): Array<SectionLink?> = arrayOfNulls(size)
            }
    }
}
