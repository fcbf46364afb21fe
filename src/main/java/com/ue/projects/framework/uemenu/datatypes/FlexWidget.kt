/*
 * Holds the settings of one list-loading widget and moves them through an Android Parcel.
 * writeToParcel lets CustomView write position and the ad-count flag first, then writes its own
 * fields in a fixed order. The private Parcel constructor reads them back in exactly that order
 * through super(parcel), and CREATOR is how Android rebuilds the widget, for instance inside
 * MenuItem's flexWidgets list.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * A widget of a section list that loads its own article list from [jsonUrl] and shows [rows]
 * of it with the [cellDesign] layout, under a header with title, icon and link.
 */
class FlexWidget : CustomView, Parcelable {
    /**
     * Starts at 3, and a widget built with the no-argument constructor keeps that until it is set.
     */
    var rows: Int = 3
    var cellDesign: String? = null
    var jsonUrl: String? = null
    var bgCellColor: String? = null
    var textCellColor: String? = null
    var params: Map<String, String>? = null
    var iconUrl: String? = null
    var title: String? = null
    var titleColor: String? = null
    var titleBgColor: String? = null
    var idParent: String? = null
    var idNav: String? = null
    var linkUrl: String? = null
    var link: String? = null
    var linkColor: String? = null

    constructor() : super()

    private constructor(parcel: Parcel) : super(parcel) {
        rows = parcel.readInt()
        cellDesign = parcel.readString()
        jsonUrl = parcel.readString()
        bgCellColor = parcel.readString()
        textCellColor = parcel.readString()
        // The map is framed by a count. -1 stands for a null params, so it reads back as null
        // rather than as an empty map. Any other count is followed by that many key, value string
        // pairs, e.g. count 2 then k1, v1, k2, v2.
        val size = parcel.readInt()
        // A null string read for a key or value becomes an empty string, since the map holds
        // non-null strings.
        params = if (size < 0) null else HashMap<String, String>().also { map ->
            repeat(size) { map[parcel.readString() ?: ""] = parcel.readString() ?: "" }
        }
        iconUrl = parcel.readString()
        title = parcel.readString()
        titleColor = parcel.readString()
        titleBgColor = parcel.readString()
        idParent = parcel.readString()
        idNav = parcel.readString()
        linkUrl = parcel.readString()
        link = parcel.readString()
        linkColor = parcel.readString()
    }

    /**
     * Every field added here must be read at the same place in the private constructor, or every
     * later field shifts and takes the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(rows)
        dest.writeString(cellDesign)
        dest.writeString(jsonUrl)
        dest.writeString(bgCellColor)
        dest.writeString(textCellColor)
        val map = params
        dest.writeInt(map?.size ?: -1)
        map?.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeString(iconUrl)
        dest.writeString(title)
        dest.writeString(titleColor)
        dest.writeString(titleBgColor)
        dest.writeString(idParent)
        dest.writeString(idNav)
        dest.writeString(linkUrl)
        dest.writeString(link)
        dest.writeString(linkColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlexWidget> =
            object : Parcelable.Creator<FlexWidget> {
                override fun createFromParcel(source: Parcel): FlexWidget = FlexWidget(source)
                override fun newArray(size: Int): Array<FlexWidget?> = arrayOfNulls(size)
            }
    }
}
