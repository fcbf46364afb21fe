/*
 * Defines a podcast band news item that carries header text and a list of podcast entries, and
 * lets the whole structure pass between Android components through a Parcel. The outer item writes
 * its superclass fields first, then four strings, then the list. Each Item writes a fixed run of
 * strings with its Duration parcelable in the middle. Every reading constructor must mirror its
 * writer's order exactly. Item also builds display values from its raw fields: an icon enum, a
 * localized duration label and an author label, using the application context from
 * CorriereApplication.
 */
package it.rcs.corriere.data.dto.news

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem

import it.rcs.corriere.R
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.views.audio.model.PodcastIconType

class NoticiaPodcastBandItem : NoticiaItem {

    var signature: String? = null
    var viewName: String? = null
    var headerContent: String? = null
    var headerType: String? = null
    var items: ArrayList<Item>? = null

    /**
     * itemTitle and itemSubtitle are read-only aliases of headerContent and signature, so setting
     * those two fields changes what these return.
     */
    val itemTitle: String?
        get() = headerContent

    val itemSubtitle: String?
        get() = signature

    constructor() : super()

    /**
     * Reads in the same order writeToParcel writes, after the superclass has consumed its own
     * fields; reordering either side shifts every later value onto the wrong field.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        signature = parcel.readString()
        viewName = parcel.readString()
        headerContent = parcel.readString()
        headerType = parcel.readString()
        // A fresh list is created first because readList appends into an existing list rather than
        // building one.
        items = ArrayList()
        parcel.readList(items as ArrayList<Item>, Item::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(signature)
        dest.writeString(viewName)
        dest.writeString(headerContent)
        dest.writeString(headerType)
        dest.writeList(items)
    }

    /**
     * Zero means no special objects such as file descriptors are in the parcel; the same holds for
     * Item and Duration.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Item() : Parcelable {

        var itemType: String? = null
        var id: String? = null
        var podcastJsonUrl: String? = null
        var seriesTitle: String? = null
        var title: String? = null
        var author: String? = null
        var duration: Duration? = null
        var imageUrl: String? = null
        var iconType: String? = null
        var shareUrl: String? = null
        var priceType: String? = null
        var podcastSeriesJsonUrl: String? = null

        /**
         * Must read fields in exactly the order Item.writeToParcel writes them, with the duration
         * parcelable in seventh place.
         */
        private constructor(parcel: Parcel) : this() {
            itemType = parcel.readString()
            id = parcel.readString()
            podcastJsonUrl = parcel.readString()
            seriesTitle = parcel.readString()
            title = parcel.readString()
            author = parcel.readString()
            duration = parcel.readParcelable(Duration::class.java.classLoader)
            imageUrl = parcel.readString()
            iconType = parcel.readString()
            shareUrl = parcel.readString()
            priceType = parcel.readString()
            podcastSeriesJsonUrl = parcel.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(itemType)
            dest.writeString(id)
            dest.writeString(podcastJsonUrl)
            dest.writeString(seriesTitle)
            dest.writeString(title)
            dest.writeString(author)
            // A null duration is written as a null marker, and readParcelable then gives back null
            // on the reading side.
            dest.writeParcelable(duration, -1)
            dest.writeString(imageUrl)
            dest.writeString(iconType)
            dest.writeString(shareUrl)
            dest.writeString(priceType)
            dest.writeString(podcastSeriesJsonUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * valueOf needs the exact enum constant name. A null iconType (thrown by !!) and an
         * unknown name (IllegalArgumentException) are both caught, logged and mapped to NONE, so
         * callers always get a value.
         */
        fun getIconTYPE(): PodcastIconType {
            return try {
                PodcastIconType.valueOf(iconType!!)
            } catch (e: Exception) {
                Log.w(TAG, "PodcastIconType value not managed: $iconType")
                e.printStackTrace()
                PodcastIconType.NONE
            }
        }

        /**
         * Joins hour and minute pieces, each picking a singular or plural resource. Seconds appear
         * only when hours and minutes are both zero. For example, 1h 5m 30s gives the singular
         * hour text with 1 plus the plural minutes text with 5, with seconds dropped, while 0h 0m
         * 45s gives only the seconds text. All zero, or negative values, yield "", as does a null
         * duration.
         */
        fun getDurationLabel(): String {
            val duration = this.duration
            if (duration != null) {
                val ctx: Context = CorriereApplication.getAppContext()
                val sb = StringBuilder("")
                if (duration.hours > 0) {
                    if (duration.hours > 1) {
                        sb.append(ctx.getString(R.string.podcast_hours_label, duration.hours))
                    } else {
                        sb.append(ctx.getString(R.string.podcast_hour_label, duration.hours))
                    }
                }
                if (duration.minutes > 0) {
                    if (duration.minutes > 1) {
                        sb.append(ctx.getString(R.string.podcast_minutes_label, duration.minutes))
                    } else {
                        sb.append(ctx.getString(R.string.podcast_minute_label, duration.minutes))
                    }
                }
                if (duration.hours == 0 && duration.minutes == 0 && duration.seconds > 0) {
                    sb.append(ctx.getString(R.string.portada_podcast_seconds_label, duration.seconds))
                }
                // trim removes whitespace at the ends of the joined resource pieces.
                return sb.toString().trim().toString()
            }
            return ""
        }

        fun getAuthorLabel(): String {
            val start = CorriereApplication.getAppContext().resources.getString(R.string.portada_podcast_author_label)
            // The resource string acts as a format pattern, and author is substituted into it.
            return String.format(start, author)
        }

        /**
         * Holds three plain ints that default to 0 and are never normalized, so 90 minutes stays
         * 90 rather than becoming 1h 30m.
         */
        class Duration() : Parcelable {
            var hours: Int = 0
            var minutes: Int = 0
            var seconds: Int = 0

            constructor(hours: Int, minutes: Int, seconds: Int) : this() {
                this.hours = hours
                this.minutes = minutes
                this.seconds = seconds
            }

            constructor(parcel: Parcel) : this() {
                hours = parcel.readInt()
                minutes = parcel.readInt()
                seconds = parcel.readInt()
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(hours)
                dest.writeInt(minutes)
                dest.writeInt(seconds)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Naming the companion CREATOR exposes it as a static CREATOR field, which Android
             * looks up to rebuild a Duration from a parcel.
             */
            companion object CREATOR : Parcelable.Creator<Duration> {
                override fun createFromParcel(parcel: Parcel): Duration {
                    return Duration(parcel)
                }

                override fun newArray(size: Int): Array<Duration?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object {
            private const val TAG = "NoticiaPodcastBandItem.Item"

            @JvmField
            val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    return Item(parcel)
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private const val TAG = "NoticiaPodcastBandItem"

        @JvmField
        val CREATOR: Parcelable.Creator<NoticiaPodcastBandItem> = object : Parcelable.Creator<NoticiaPodcastBandItem> {
            override fun createFromParcel(parcel: Parcel): NoticiaPodcastBandItem {
                return NoticiaPodcastBandItem(parcel)
            }

            override fun newArray(size: Int): Array<NoticiaPodcastBandItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
