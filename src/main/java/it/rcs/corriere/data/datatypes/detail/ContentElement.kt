/*
 * Holds one piece of detail content, its text and whether it is an image or text, as a Parcelable.
 * writeToParcel writes the text and then the type's name, and the private constructor reads them
 * back in that same order.
 */
package it.rcs.corriere.data.datatypes.detail

import android.os.Parcel
import android.os.Parcelable

class ContentElement(val text: String, val type: TypeContent) : Parcelable {
    enum class TypeContent {
        IMAGE,
        TEXT
    }

    /**
     * A null read falls back to an empty text and to TEXT.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        TypeContent.valueOf(parcel.readString() ?: TypeContent.TEXT.name)
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentElement> {
            override fun createFromParcel(parcel: Parcel): ContentElement {
                return ContentElement(parcel)
            }

            override fun newArray(size: Int): Array<ContentElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
