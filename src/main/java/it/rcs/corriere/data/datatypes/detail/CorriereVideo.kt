/*
 * Extends the parser's video type with stream URLs, an image URL, an autoplay flag and player
 * identifiers, and lets it travel through a Parcel. writeToParcel appends seven fields after the
 * superclass data. The private Parcel constructor reads them back in the same order, so the two
 * lists must change together.
 */
package it.rcs.corriere.data.datatypes.detail

import android.os.Parcel
import android.os.Parcelable

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo

class CorriereVideo : MultimediaVideo {
    var urlMp4: String? = null
    var urlM3u8: String? = null
    var url: String? = null
    var urlImage: String? = null
    var autoPlay: Int = 0
    var videoPlayer: String? = null
    var videoId: String? = null

    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(urlMp4)
        dest.writeString(urlM3u8)
        dest.writeString(url)
        dest.writeString(urlImage)
        dest.writeInt(autoPlay)
        dest.writeString(videoPlayer)
        dest.writeString(videoId)
    }

    /**
     * The superclass reads its own data first. Any difference from the write order shifts every
     * later value.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        urlMp4 = parcel.readString()
        urlM3u8 = parcel.readString()
        url = parcel.readString()
        urlImage = parcel.readString()
        autoPlay = parcel.readInt()
        videoPlayer = parcel.readString()
        videoId = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so it is exposed as the static CREATOR field that Android
     * looks up to rebuild parcelled objects.
     */
    companion object CREATOR : Parcelable.Creator<CorriereVideo> {
        override fun createFromParcel(parcel: Parcel): CorriereVideo {
            return CorriereVideo(parcel)
        }

        override fun newArray(size: Int): Array<CorriereVideo?> {
            return arrayOfNulls(size)
        }
    }
}
