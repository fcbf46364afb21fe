package it.rcs.corriere.data.datatypes.ebook

import android.os.Parcel
import android.os.Parcelable

/**
 * Describes one PDF entry with six string fields, each non-null and defaulting to empty. It moves
 * through a Parcel: writeToParcel writes id, title, thumbnail, pdf, timestamp and author, and the
 * Parcel constructor reads them back in that same order.
 */
class PDFItem() : Parcelable {
    var id: String = ""
    var title: String = ""
    var thumbnail: String = ""
    var pdf: String = ""
    var timestamp: String = ""
    var author: String = ""

    constructor(parcel: Parcel) : this() {
        // readString may return null, and the elvis operator turns that into an empty string so
        // the non-null field types hold.
        id = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        thumbnail = parcel.readString() ?: ""
        pdf = parcel.readString() ?: ""
        timestamp = parcel.readString() ?: ""
        author = parcel.readString() ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(thumbnail)
        dest.writeString(pdf)
        dest.writeString(timestamp)
        dest.writeString(author)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PDFItem> {
        override fun createFromParcel(parcel: Parcel): PDFItem {
            return PDFItem(parcel)
        }

        /**
         * The slots start as null and are filled later by whoever unparcels the array.
         */
        override fun newArray(size: Int): Array<PDFItem?> {
            return arrayOfNulls(size)
        }
    }
}
