/*
 * Immutable data class describing one playable audio item: its media URL, optional series and
 * season ids, display text, artwork, progress, duration and publication details, plus a shared key
 * string for storing it.
 */
package it.rcs.corriere.views.audio

import it.rcs.corriere.views.audio.data.local.entity.ContentType
import java.util.Date

/**
 * Only duration has no default among the nullable fields, so every caller must pass it, even as
 * null.
 */
data class MediaBundleModel(
    val mediaUrl: String,
    val serieId: String?,
    val seasonId: String?,
    val title: String,
    val artworkUrl: String,
    val playbackProgress: Long? = null,
    val isPremium: Boolean = false,
    val author:String="",
    val episodeNumber: String? = null,
    val duration: Long?,
    val subtitle: String,
    val episodeIndex: Int? = null,
    val playerSubtitle: String? = null,
    val isLocalItem: Boolean = false,
    val publicationDate: Date? = null,
    val formattedPublicationDate: String? = null,
    val contentType: ContentType? = null,
    val shareURL: String? = null,
    val category:String? = null,
) {

    companion object {
        const val MEDIA_ITEM_BUNDLE_KEY = "media_item_bundle_key"
    }
}
