/*
 * Extends a parsed news item with extra fields for layout, video, podcast, series and comments,
 * and passes it between Android components as a Parcelable. writeToParcel lets the parent write
 * its data first, then writes each field here in a fixed order. The private Parcel constructor
 * reads the parent part through super, then reads the fields in that same order, and CREATOR calls
 * that constructor. Adding, removing or reordering a field means changing both methods in step, or
 * every later read gets the wrong value.
 */
package it.rcs.corriere.data.dto.news

import android.os.Parcel
import android.os.Parcelable

import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem

import it.rcs.corriere.data.datatypes.RelatedNews
import it.rcs.corriere.data.dto.NotificationTopicsNews

class CorriereNoticiaItem : NoticiaItem {
    var viewName: String? = null
    var priceType: String? = null
    var mp4: String? = null
    var m3u8: String? = null
    var newspaper: String? = null
    var autoplay = 0
    var headerType: String? = null
    var urlPodcast: String? = null
    var tab: String? = null
    var cardType: String? = null
    var relatedNewsItems: List<out RelatedNews>? = null
    var notificationTopics: List<NotificationTopicsNews>? = null
    var dateUpdate: String? = null
    var header: String? = null
    var seriesTitle: String? = null
    var genre: String? = null
    var episodes: String? = null
    var sponsor: String? = null
    var backgroundColor: String? = null
    var isPremiumSeries = false
    var adUnit: String? = null
    var uptitle: String? = null
    var contentUrl: String? = null
    var videoPlayer: String? = null
    var videoId: String? = null
    var isLive: Boolean? = null
    var isVerticalVideo: Boolean? = null
    var ttlComments = 0

    constructor() {}
    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parent's data goes first because the Parcel constructor hands the parcel to super
        // before reading any field declared here.
        super.writeToParcel(dest, flags)
        dest.writeString(viewName)
        dest.writeString(priceType)
        dest.writeString(mp4)
        dest.writeString(m3u8)
        dest.writeString(newspaper)
        dest.writeInt(autoplay)
        dest.writeString(headerType)
        dest.writeString(urlPodcast)
        dest.writeString(tab)
        dest.writeString(cardType)
        // A null list is written as a length of -1, so readList adds nothing and the list comes
        // back empty, not null.
        dest.writeList(relatedNewsItems)
        dest.writeList(notificationTopics)
        dest.writeString(dateUpdate)
        dest.writeString(header)
        dest.writeString(seriesTitle)
        dest.writeString(genre)
        dest.writeString(episodes)
        dest.writeString(sponsor)
        dest.writeString(backgroundColor)
        // Each boolean takes one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte((if (isPremiumSeries) 1 else 0).toByte())
        dest.writeString(adUnit)
        dest.writeString(uptitle)
        dest.writeString(contentUrl)
        dest.writeString(videoPlayer)
        dest.writeString(videoId)
        // A null flag is written as false
        dest.writeByte((if (isLive == true) 1 else 0).toByte())
        dest.writeByte((if (isVerticalVideo == true) 1 else 0).toByte())
        dest.writeInt(ttlComments)
    }

    // Fields are read in the same order writeToParcel writes them
    private constructor(`in`: Parcel) : super(`in`) {
        viewName = `in`.readString()
        priceType = `in`.readString()
        mp4 = `in`.readString()
        m3u8 = `in`.readString()
        newspaper = `in`.readString()
        autoplay = `in`.readInt()
        headerType = `in`.readString()
        urlPodcast = `in`.readString()
        tab = `in`.readString()
        cardType = `in`.readString()
        // readList fills an existing list, so an empty ArrayList must be in place before each
        // read.
        relatedNewsItems = ArrayList()
        `in`.readList(relatedNewsItems as ArrayList<RelatedNews>, RelatedNews::class.java.classLoader)
        notificationTopics = ArrayList()
        `in`.readList(notificationTopics as ArrayList<NotificationTopicsNews>, RelatedNews::class.java.classLoader)
        dateUpdate = `in`.readString()
        header = `in`.readString()
        seriesTitle = `in`.readString()
        genre = `in`.readString()
        episodes = `in`.readString()
        sponsor = `in`.readString()
        backgroundColor = `in`.readString()
        isPremiumSeries = `in`.readByte().toInt() != 0
        adUnit = `in`.readString()
        uptitle = `in`.readString()
        contentUrl = `in`.readString()
        videoPlayer = `in`.readString()
        videoId = `in`.readString()
        // Because the writer stores null as 0, these two flags are never null after unparceling,
        // and a null isLive comes back as false.
        isLive = `in`.readByte().toInt() != 0
        isVerticalVideo = `in`.readByte().toInt() != 0
        ttlComments = `in`.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CorriereNoticiaItem> = object : Parcelable.Creator<CorriereNoticiaItem> {
            override fun createFromParcel(`in`: Parcel): CorriereNoticiaItem {
                return CorriereNoticiaItem(`in`)
            }

            // Returns an array of the requested size filled with nulls, so a size of 3 gives
            // [null, null, null].
            override fun newArray(size: Int): Array<CorriereNoticiaItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
