/*
 * Parcelable widget type that adds nothing to CustomView; both constructors pass straight to it,
 * including the Parcel one that CREATOR uses.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * The blogs widget of a section list; only its position is configured.
 */
class BlogsWidget : CustomView, Parcelable {

    constructor() : super()

    private constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlogsWidget> =
            object : Parcelable.Creator<BlogsWidget> {
                override fun createFromParcel(source: Parcel): BlogsWidget = BlogsWidget(source)
                override fun newArray(size: Int): Array<BlogsWidget?> = arrayOfNulls(size)
            }
    }
}
