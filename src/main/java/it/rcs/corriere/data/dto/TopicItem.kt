/*
 * Holds one topic entry that Gson fills from JSON and that can be passed through Android Bundles
 * or Intents as a Parcelable. The parcel constructor reads five strings and a nullable Boolean in
 * the same order that writeToParcel writes them. CREATOR hands that constructor to the framework.
 */
package it.rcs.corriere.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class TopicItem(
    @Expose
    var id: String? = null,
    @Expose
    var name: String? = null,
    @Expose
    var externalId: String? = null,
    @Expose
    var externalImage: String? = null,
    @Expose
    var note: String? = null,
    @Expose
    var checked : Boolean? = false
)  :Parcelable{
    /**
     * The reads must follow the order of writeToParcel. Swapping two reads would put one field's
     * text into another without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(externalId)
        parcel.writeString(externalImage)
        parcel.writeString(note)
        parcel.writeValue(checked)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicItem> {
        override fun createFromParcel(parcel: Parcel): TopicItem {
            return TopicItem(parcel)
        }

        override fun newArray(size: Int): Array<TopicItem?> {
            return arrayOfNulls(size)
        }
    }
}
