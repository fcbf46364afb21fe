/*
 * Pairs an optional href with a description, and can be decoded with kotlinx.serialization or sent
 * through an Android Parcel. Link writes its own presence flag before delegating here.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.serialization.Serializable

@Serializable
data class LinkObject(
    val href: String? = null,
    val desc: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so no flag is needed, and createFromParcel must read href
        // before desc.
        dest.writeString(href)
        dest.writeString(desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkObject> = Creator()
    }

    class Creator : Parcelable.Creator<LinkObject> {
        override fun createFromParcel(parcel: Parcel): LinkObject {
            return LinkObject(
                href = parcel.readString(),
                desc = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LinkObject?> {
            return arrayOfNulls(size)
        }
    }
}
