/*
 * Makes a video band news item parcelable so it can move between Android components. The outer
 * class writes its NoticiaItem parent's fields through super, then its own name, label,
 * productType and the list of Item entries. Each Item parcels itself field by field and stores its
 * photo, header and video info as Serializable data classes. Every read constructor must consume
 * values in exactly the order its writeToParcel produces them, so an added field needs a matching
 * write and read at the same position.
 */
package it.rcs.corriere.data.dto.news

import android.os.Parcel
import android.os.Parcelable
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem
import java.io.Serializable

class NoticiaVideoBandItem : NoticiaItem {

    var name : String? = null
    var label : String? = null
    var productType: String? = null
    /**
     * Entries of the band. After unparceling this is always a list, never null, because the Parcel
     * constructor creates it before reading.
     */
    var items : ArrayList<Item>? = null

    companion object {
        private val TAG = "NoticiaPodcastBandItem"

        @JvmField
        val CREATOR: Parcelable.Creator<NoticiaVideoBandItem> = object : Parcelable.Creator<NoticiaVideoBandItem> {
            override fun createFromParcel(`in`: Parcel): NoticiaVideoBandItem {
                return NoticiaVideoBandItem(`in`)
            }

            override fun newArray(size: Int): Array<NoticiaVideoBandItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor() : super()

    /**
     * Reads must follow writeToParcel exactly: the NoticiaItem fields first, then name, label,
     * productType and items. Any change in order shifts every later value.
     */
    private constructor(parcel: Parcel) : super(parcel) {

        name = parcel.readString()
        label = parcel.readString()
        productType = parcel.readString()
        // readList appends into an existing list, so an empty list is created first. A list that
        // was null when written comes back as this empty list.
        items = ArrayList()
        parcel.readList(items, Item::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(label)
        dest.writeString(productType)
        // writeList tags each Item with its class and calls the Item's own writeToParcel. The
        // readList call above reverses this, using Item's class loader to find Item.CREATOR.
        dest.writeList(items)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A single video entry of the band. Its nullable numbers and flags do not survive a Parcel
     * round trip as null.
     */
    class Item() : Parcelable {

        var abstract: String? = null
        var uuid: String? = null
        var productType: String? = null
        var viewName: String? = null
        var urlShare: String? = null
        var date: Double? = null
        var title: String? = null
        var signature: String? = null
        var priceType: Int? = null
        var registered: Boolean? = null
        var photoInfo: PhotoInfo? = null
        var headerInfo: HeaderInfo? = null
        var videoInfo: VideoInfo? = null
        var section: String? = null
        var update: Double? = null
        var contentUrl: String? = null
        var discard: Boolean? = null
        var contentUrlOriginal: String? = null

        data class PhotoInfo(
            val type: String? = null, val url: String? = null
        ) : Serializable

        data class VideoInfo(
            val videoPlayer: String? = null,
            val videoId: String? = null,
            val formattedByProvider: Boolean? = null,
            val videoProvider: String? = null,
            val m3u8: String? = null,
            val videoType: String? = null,
            val coverTemplate: String? = null,
            val webSite: String? = null,
            val videoFeed: String? = null,
            val uuid: String? = null,
            val newspaper: String? = null,
            val muted: Boolean? = null,
            val mp4: Boolean? = null,
            val autoplay: Boolean? = null,
            val carousel: Boolean? = null,
            ) : Serializable

        data class HeaderInfo(
            val type: String? = null, val content: String? = null) : Serializable

        companion object {
            private val TAG = "NoticiaVideoBandItem.Item"

            @JvmField
            val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
                override fun createFromParcel(`in`: Parcel): Item {
                    return Item(`in`)
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }

        private constructor(parcel: Parcel) : this() {

            // Values come back in write order, not declaration order; update leads because
            // writeToParcel puts it first.
            update = parcel.readDouble()
            abstract = parcel.readString()
            urlShare = parcel.readString()
            productType = parcel.readString()
            title = parcel.readString()
            uuid = parcel.readString()
            date = parcel.readDouble()
            priceType = parcel.readInt()
            // A Boolean travels as one byte, 1 for true. A null flag is written as 0, so it reads
            // back as false rather than null.
            registered = parcel.readByte().toInt() != 0
            signature = parcel.readString()
            viewName = parcel.readString()
            section = parcel.readString()
            contentUrl = parcel.readString()
            discard = parcel.readByte().toInt() != 0
            contentUrlOriginal = parcel.readString()
            // The safe cast leaves the field null when the value was written as null.
            photoInfo = parcel.readValue(PhotoInfo::class.java.classLoader) as? PhotoInfo?
            headerInfo = parcel.readValue(HeaderInfo::class.java.classLoader) as? HeaderInfo?
            videoInfo = parcel.readValue(VideoInfo::class.java.classLoader) as? VideoInfo?

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Null numbers are written as 0.0 or 0. For example, update = null reads back as 0.0,
            // and a missing priceType reads back as 0.
            parcel.writeDouble(update?:0.0)
            parcel.writeString(abstract)
            parcel.writeString(urlShare)
            parcel.writeString(productType)
            parcel.writeString(title)
            parcel.writeString(uuid)
            parcel.writeDouble(date?:0.0)
            parcel.writeInt(priceType?:0)
            parcel.writeByte((if(registered == true) 1 else 0 ).toByte())
            parcel.writeString(signature)
            parcel.writeString(viewName)
            parcel.writeString(section)
            parcel.writeString(contentUrl)
            parcel.writeByte((if(discard == true) 1 else 0 ).toByte())
            parcel.writeString(contentUrlOriginal)
            // Written as tagged values so that readValue can read them back
            parcel.writeValue(photoInfo)
            parcel.writeValue(headerInfo)
            parcel.writeValue(videoInfo)
        }


        /**
         * Nothing here writes file descriptors, so the contents flag is 0.
         */
        override fun describeContents(): Int {
            return 0
        }
    }

}
