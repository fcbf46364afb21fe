package it.rcs.corriere.data.datatypes.detail

import android.os.Parcel
import android.os.Parcelable

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement

/**
 * Adds card data to a paragraph element: a page number, a title, a subtitle and a list of
 * ContentElement. It parcels these after the superclass data in this order: pageNum, title,
 * content, subtitle.
 */
class ElementCard : ParrafoElement {
    var pageNum: String? = null
    var title: String? = null
    var content: List<ContentElement>? = null
    var subtitle: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        pageNum = parcel.readString()
        title = parcel.readString()
        // Parcel.readList fills an existing mutable list
        content = ArrayList()
        // A null content list that was written with writeList reads back here as an empty list,
        // not as null.
        parcel.readList(content as ArrayList<ContentElement?>, ContentElement::class.java.classLoader)
        subtitle = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(pageNum)
        dest.writeString(title)
        // The order here must match the Parcel constructor exactly, with subtitle last.
        dest.writeList(content)
        dest.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ElementCard> {
        override fun createFromParcel(parcel: Parcel): ElementCard {
            return ElementCard(parcel)
        }

        override fun newArray(size: Int): Array<ElementCard?> {
            return arrayOfNulls(size)
        }
    }
}
