package it.rcs.corriere.data.datatypes.ebook

import android.os.Parcel
import android.os.Parcelable

/**
 * Pairs a file-hosting string with a list of PDFItem and moves both through a Parcel, writing
 * filehosting first and then the list.
 */
class EbookElement() : Parcelable {
    var pdfs: List<PDFItem> = ArrayList()
    var filehosting: String = ""

    constructor(parcel: Parcel) : this() {
        // A null string from the parcel becomes empty, so the field stays non-null.
        filehosting = parcel.readString() ?: ""
        // pdfs still holds the ArrayList from its initializer at this point, so readList can
        // append the parcelled items into it.
        parcel.readList(pdfs, PDFItem::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filehosting)
        dest.writeList(pdfs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EbookElement> {
        override fun createFromParcel(parcel: Parcel): EbookElement {
            return EbookElement(parcel)
        }

        override fun newArray(size: Int): Array<EbookElement?> {
            return arrayOfNulls(size)
        }
    }
}
