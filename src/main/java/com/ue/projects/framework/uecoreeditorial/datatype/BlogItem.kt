/*
 * Carries one blog entry's text fields and a nullable display flag between Android components
 * through a Parcel. writeToParcel writes the eight strings and then the flag, and CREATOR reads
 * them back in exactly that order, so any added or reordered field needs the same change on both
 * sides.
 */
package com.ue.projects.framework.uecoreeditorial.datatype

import android.os.Parcel
import android.os.Parcelable

data class BlogItem(
    val id: String?,
    val name: String?,
    val author: String?,
    val section: String?,
    val url: String?,
    val image: String?,
    val desc: String?,
    val rss: String?,
    val showInModule: Boolean? = true
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(id)
        writeString(name)
        writeString(author)
        writeString(section)
        writeString(url)
        writeString(image)
        writeString(desc)
        writeString(rss)
        // A nullable Boolean is stored as a presence int (0 for null, 1 otherwise) followed, only
        // when present, by a value int; false writes 1,0 and null writes a lone 0.
        writeInt(showInModule.let { if (it == null) 0 else 1 })
        showInModule?.let { writeInt(if (it) 1 else 0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlogItem> = object : Parcelable.Creator<BlogItem> {
            override fun createFromParcel(parcel: Parcel) = BlogItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                (if (parcel.readInt() == 0) null else parcel.readInt() != 0)

                )

            override fun newArray(size: Int) = arrayOfNulls<BlogItem>(size)
        }

    }

}
