/*
 * Describes the shape of a video record as Gson reads it from JSON. The outer class holds the
 * top-level keys, and the nested classes mirror the nested objects, so data flows one way: from a
 * JSON tree into these immutable vals. Every property is nullable and has no default. Any key
 * missing from the payload, or sent as null, therefore reads back as null, and callers must check
 * each level before drilling down. No method here does any work; the annotations alone tie each
 * Kotlin name to its JSON key.
 */
package it.rcs.corriere.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A plain class, not a data class, so unlike its nested types it gets no generated equals,
 * hashCode, toString or copy, and two instances read from identical JSON compare unequal.
 * providerTv is bound to the snake_case key provider_tv. Text fields such as duration, pubDate,
 * startDate and endDate stay raw strings, with no parsing or format check at this level.
 */
class VideoAnalyticsMicroServicesDTO(
    @SerializedName("canonicalUrl")
    val canonicalUrl: String?,
    @SerializedName("channel")
    val channel: Channel?,
    @SerializedName("defaultFeed")
    val defaultFeed: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("devices")
    val devices: Devices?,
    @SerializedName("duration")
    val duration: String?,
    @SerializedName("endDate")
    val endDate: String?,
    @SerializedName("feed")
    val feed: Feed?,
    @SerializedName("hierarchicalAssetProperties")
    val hierarchicalAssetProperties: HierarchicalAssetProperties?,
    @SerializedName("htmlDescription")
    val htmlDescription: String?,
    @SerializedName("htmlSubtitle")
    val htmlSubtitle: String?,
    @SerializedName("htmlTitle")
    val htmlTitle: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("mediaProfile")
    val mediaProfile: MediaProfile?,
    @SerializedName("mediaType")
    val mediaType: String?,
    @SerializedName("newspaper")
    val newspaper: String?,
    @SerializedName("newspaperData")
    val newspaperData: NewspaperData?,
    @SerializedName("provider")
    val provider: String?,
    @SerializedName("provider_tv")
    val providerTv: String?,
    @SerializedName("pubDate")
    val pubDate: String?,
    @SerializedName("rTag")
    val rTag: String?,
    @SerializedName("startDate")
    val startDate: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("stickyTitle")
    val stickyTitle: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("thumbnails")
    val thumbnails: Thumbnails?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?
) {
    // Inside this class the hierarchicalAssetProperties type resolves to the nested
    // Channel.HierarchicalAssetProperties, not the outer class of the same name, because Kotlin
    // looks up the innermost scope first.
    data class Channel(
        @SerializedName("description")
        val description: String?,
        @SerializedName("hierarchicalAssetProperties")
        val hierarchicalAssetProperties: HierarchicalAssetProperties?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("pageId")
        val pageId: String?,
        @SerializedName("state")
        val state: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("titleEditorial")
        val titleEditorial: String?,
        @SerializedName("urlName")
        val urlName: String?
    ) {
        /**
         * Adds playerSize to the field set of the outer HierarchicalAssetProperties. The three
         * flags are Boolean?, so an absent key is null, which a caller has to tell apart from
         * false.
         */
        data class HierarchicalAssetProperties(
            @SerializedName("linkAllowed")
            val linkAllowed: Boolean?,
            @SerializedName("mailAllowed")
            val mailAllowed: Boolean?,
            @SerializedName("playerSize")
            val playerSize: String?,
            @SerializedName("playlistId")
            val playlistId: String?,
            @SerializedName("syndication")
            val syndication: Boolean?
        )
    }

    // The JSON nests the array one level down, so the list is reached as devices.device. An empty
    // array gives an empty list, while a missing key gives null.
    data class Devices(
        @SerializedName("device")
        val device: List<String>?
    )

    // As in Channel, its hierarchicalAssetProperties field binds to the nested
    // Feed.HierarchicalAssetProperties, whose keys differ from the other classes of that name.
    data class Feed(
        @SerializedName("defaultChannel")
        val defaultChannel: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("hierarchicalAssetProperties")
        val hierarchicalAssetProperties: HierarchicalAssetProperties?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("secondaryChannels")
        val secondaryChannels: SecondaryChannels?,
        @SerializedName("state")
        val state: String?,
        @SerializedName("title")
        val title: String?
    ) {
        /**
         * Carries only blockAdv, embedAllowed and playlistId. Keys from the other
         * HierarchicalAssetProperties shapes that appear in this object are skipped, since Gson
         * ignores unknown keys.
         */
        data class HierarchicalAssetProperties(
            @SerializedName("blockAdv")
            val blockAdv: Boolean?,
            @SerializedName("embedAllowed")
            val embedAllowed: Boolean?,
            @SerializedName("playlistId")
            val playlistId: String?
        )

        /**
         * Wraps the channelRef array, so references are read as feed.secondaryChannels.channelRef,
         * each entry a plain string.
         */
        data class SecondaryChannels(
            @SerializedName("channelRef")
            val channelRef: List<String>?
        )
    }

    // The type of the outer class's hierarchicalAssetProperties field. The nested classes with the
    // same name shadow it inside Channel, Feed and NewspaperData.
    data class HierarchicalAssetProperties(
        @SerializedName("linkAllowed")
        val linkAllowed: Boolean?,
        @SerializedName("mailAllowed")
        val mailAllowed: Boolean?,
        @SerializedName("syndication")
        val syndication: Boolean?,
        @SerializedName("playlistId")
        val playlistId: String?
    )

    // mediaFile keeps the array's entries in JSON order, with no sorting by bitrate or size, so
    // choosing one is left to the caller.
    data class MediaProfile(
        @SerializedName("cdnProfile")
        val cdnProfile: String?,
        @SerializedName("geoblocking")
        val geoblocking: Boolean?,
        @SerializedName("mediaFile")
        val mediaFile: List<MediaFile>?,
        @SerializedName("publishType")
        val publishType: String?,
        @SerializedName("state")
        val state: String?
    ) {
        /**
         * bitrate, height and width are Int?, so Gson has to fit each JSON number into a 32-bit
         * int. A fractional value such as 1.5 makes parsing fail instead of being rounded.
         */
        data class MediaFile(
            @SerializedName("bitrate")
            val bitrate: Int?,
            @SerializedName("height")
            val height: Int?,
            @SerializedName("mimeType")
            val mimeType: String?,
            @SerializedName("value")
            val value: String?,
            @SerializedName("width")
            val width: Int?
        )
    }

    // The three streaming URL keys start with a capital U in the JSON, and the annotations map
    // them to lower-camel properties. Without those names Gson would look for urlStreamingF4M and
    // the rest, and leave them null.
    data class NewspaperData(
        @SerializedName("cdnProfile")
        val cdnProfile: String?,
        @SerializedName("destinationHost")
        val destinationHost: String?,
        @SerializedName("destinationPath")
        val destinationPath: String?,
        @SerializedName("domain")
        val domain: String?,
        @SerializedName("hierarchicalAssetProperties")
        val hierarchicalAssetProperties: HierarchicalAssetProperties?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("state")
        val state: String?,
        @SerializedName("UrlStreamingF4M")
        val urlStreamingF4M: String?,
        @SerializedName("UrlStreamingM3U8")
        val urlStreamingM3U8: String?,
        @SerializedName("UrlStreamingMP4")
        val urlStreamingMP4: String?
    ) {
        /**
         * The widest of the HierarchicalAssetProperties shapes. customUI, playerSize,
         * playlistMostViewed and the watermark fields are strings kept as sent, while every enable
         * or allowed flag is a Boolean? where null means the key was absent or null.
         */
        data class HierarchicalAssetProperties(
            @SerializedName("blockAdv")
            val blockAdv: Boolean?,
            @SerializedName("customUI")
            val customUI: String?,
            @SerializedName("embedAllowed")
            val embedAllowed: Boolean?,
            @SerializedName("enableComment")
            val enableComment: Boolean?,
            @SerializedName("enableDallaRete")
            val enableDallaRete: Boolean?,
            @SerializedName("enableOutbrain")
            val enableOutbrain: Boolean?,
            @SerializedName("enableYouReporter")
            val enableYouReporter: Boolean?,
            @SerializedName("excludePlaylistALL")
            val excludePlaylistALL: Boolean?,
            @SerializedName("linkAllowed")
            val linkAllowed: Boolean?,
            @SerializedName("mailAllowed")
            val mailAllowed: Boolean?,
            @SerializedName("playerSize")
            val playerSize: String?,
            @SerializedName("playlistId")
            val playlistId: String?,
            @SerializedName("playlistMostViewed")
            val playlistMostViewed: String?,
            @SerializedName("syndication")
            val syndication: Boolean?,
            @SerializedName("watermarkPosition")
            val watermarkPosition: String?,
            @SerializedName("watermarkUrl")
            val watermarkUrl: String?
        )
    }

    // Same wrapping as Devices: images are reached through thumbnails.thumbnail, and a caller
    // choosing one by size has to skip entries whose width or height is null.
    data class Thumbnails(
        @SerializedName("thumbnail")
        val thumbnail: List<Thumbnail>?
    ) {
        /**
         * value holds the image reference as sent. width and height are Int? and are not checked
         * against each other or against the image.
         */
        data class Thumbnail(
            @SerializedName("height")
            val height: Int?,
            @SerializedName("value")
            val value: String?,
            @SerializedName("width")
            val width: Int?
        )
    }
}
