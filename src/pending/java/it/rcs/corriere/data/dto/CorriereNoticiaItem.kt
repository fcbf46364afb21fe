/*
 * Extends NoticiaItem with extra string, number, flag and list fields, and carries them through
 * Android Parcel round-trips. writeToParcel lets the superclass write its data first and then
 * appends each field in a fixed sequence. The private Parcel constructor reads the superclass data
 * through super and then reads the fields back in exactly that sequence. Because of this, any
 * field added, removed or reordered must change in both places, or every later value is read into
 * the wrong field. CREATOR is the entry point that rebuilds instances from a Parcel.
 */
package it.rcs.corriere.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem
import it.rcs.corriere.data.datatypes.RelatedNews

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
    var relatedNewsItems: List<RelatedNews>? = null
    var notificationTopics: List<NotificationTopicsNews>? = null
    var dateUpdate: String? = null
    var header: String? = null
    var seriesTitle: String? = null
    var genre: String? = null
    var episodes: String? = null
    var sponsor: String? = null
    var backgroundColor: String? = null
    /**
     * This flag is stored in the parcel as a single byte, 1 or 0.
     */
    var isPremiumSeries = false
    var adUnit: String? = null
    var uptitle: String? = null
    var contentUrl: String? = null

    /**
     * Instances built here keep every field at its default: null, 0 or false.
     */
    constructor()

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The superclass data must come first, because the Parcel constructor reads it through
        // super before reading any of these fields.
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
        // Both lists are written with writeList. The reader always provides a fresh ArrayList, so
        // these fields are never null after unparcelling.
        dest.writeList(relatedNewsItems)
        dest.writeList(notificationTopics)
        dest.writeString(dateUpdate)
        dest.writeString(header)
        dest.writeString(seriesTitle)
        dest.writeString(genre)
        dest.writeString(episodes)
        dest.writeString(sponsor)
        dest.writeString(backgroundColor)
        dest.writeByte((if (isPremiumSeries) 1 else 0).toByte())
        dest.writeString(adUnit)
        dest.writeString(uptitle)
        dest.writeString(contentUrl)
    }

    /**
     * super(in) must consume exactly what super.writeToParcel wrote, so the position in the parcel
     * lines up with viewName.
     */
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
        // readList fills an existing list rather than returning one, so an empty ArrayList is
        // created first.
        relatedNewsItems = ArrayList()
        `in`.readList(relatedNewsItems!!, RelatedNews::class.java.classLoader)
        notificationTopics = ArrayList()
        // The field is declared as a read-only List, so it is cast to MutableList for readList to
        // fill it. The class loader of RelatedNews is also used for these elements.
        `in`.readList(
            notificationTopics as MutableList<NotificationTopicsNews?>,
            RelatedNews::class.java.classLoader
        )
        dateUpdate = `in`.readString()
        header = `in`.readString()
        seriesTitle = `in`.readString()
        genre = `in`.readString()
        episodes = `in`.readString()
        sponsor = `in`.readString()
        backgroundColor = `in`.readString()
        // Any nonzero byte reads back as true. Only 1 or 0 is ever written.
        isPremiumSeries = `in`.readByte().toInt() != 0
        adUnit = `in`.readString()
        uptitle = `in`.readString()
        contentUrl = `in`.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CorriereNoticiaItem> = object : Parcelable.Creator<CorriereNoticiaItem> {
            override fun createFromParcel(`in`: Parcel): CorriereNoticiaItem {
                return CorriereNoticiaItem(`in`)
            }

            // This returns an array of nulls of the requested size; a size of 3 gives three null
            // slots.
            override fun newArray(size: Int): Array<CorriereNoticiaItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
