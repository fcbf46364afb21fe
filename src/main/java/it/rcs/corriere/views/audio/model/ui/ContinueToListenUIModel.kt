/*
 * Builds the list item for a partly listened audio by merging stored content metadata with its
 * playback progress record. The content side supplies descriptive and media fields. The progress
 * side supplies the identifier, resume position and date. The formatted date label comes from that
 * progress date, not from the publication date, so it shows when listening happened.
 */
package it.rcs.corriere.views.audio.model.ui

import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen
import java.util.Date

data class ContinueToListenUIModel(
    override val id: String,
    override val title: String,
    override val author: String,
    val playbackTime: Long,
    override val artworkUrl: String,
    override val duration: Long,
    override val durationLabel: String,
    override val episodeNumber: String?,
    override val mediaUrl: String,
    override val isPremium: Boolean,
    override val publicationDate: Date?,
    override val date: Date,
    override val type: ContentType,
    override val shareUrl: String?,
    override val formattedPublicationDate: String,
) : AudioSavedContentUIModel {
    companion object {
        fun buildFrom(
            savedData: Pair<Contents, ContinueToListen>
        ): ContinueToListenUIModel = with(savedData) {
            // Sources are split: id, playbackTime and date are read from the ContinueToListen
            // half, and everything else from Contents. A non-positive stored duration therefore
            // yields an empty durationLabel.
            return ContinueToListenUIModel(
                id = second.id,
                title = first.title,
                author = first.author,
                playbackTime = second.playbackTime,
                artworkUrl = first.artworkUrl,
                duration = first.duration,
                durationLabel = formatDuration(first.duration) ?: "",
                episodeNumber = first.episodeNumber,
                mediaUrl = first.mediaUrl,
                isPremium = first.isPremium,
                publicationDate = first.publicationDate,
                date = second.date,
                type = first.type,
                shareUrl = first.shareURL,
                formattedPublicationDate = second.date.formatPublicationDate()
            )
        }
    }
}
