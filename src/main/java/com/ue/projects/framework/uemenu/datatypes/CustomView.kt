package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * Base of the extra views a section list shows between its articles (section links and widgets):
 * [position] is the list index where the view goes, and [isContarParaDFP] tells whether it
 * counts as an item when ad slots are placed.
 */
open class CustomView : Parcelable {

    var position: Int = 0
    var isContarParaDFP: Boolean = false

    constructor()

    /**
     * Reads the fields in the order [writeToParcel] writes them; subclasses read theirs after.
     */
    constructor(parcel: Parcel) {
        position = parcel.readInt()
        isContarParaDFP = parcel.readInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        dest.writeInt(if (isContarParaDFP) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomView> =
            object : Parcelable.Creator<CustomView> {
                override fun createFromParcel(source: Parcel): CustomView = CustomView(source)
                override fun newArray(size: Int): Array<CustomView?> = arrayOfNulls(size)
            }
    }
}
