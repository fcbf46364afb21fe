/*
 * Builds the recently-listened row model for the audio UI from persisted data, following the same
 * pairing pattern as FavoriteUIModel but with a ContinueToListen entry in place of the favorite
 * entry. buildFrom reads descriptive fields from Contents and takes identity and timing from the
 * listen entry.
 */
package it.rcs.corriere.views.audio.model.ui

import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen
import java.util.Date

data class RecentlyListenUIModel(
    override val id: String,
    override val title: String,
    override val author: String,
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
    override val formattedPublicationDate: String
) : AudioSavedContentUIModel {
    companion object {
        /**
         * The pair order is fixed: content first, listen entry second.
         */
        fun buildFrom(
            savedData: Pair<Contents, ContinueToListen>
        ): RecentlyListenUIModel {
            val contentsData = savedData.first
            val listenData = savedData.second

            return with(contentsData) {
                // Within with(contentsData), unqualified fields come from Contents. id and date
                // come from listenData, so two models built from the same content differ by their
                // listen entries. A null duration format falls back to an empty label.
                // formattedPublicationDate is formatted from the listen entry's date.
                RecentlyListenUIModel(
                    id = listenData.id,
                    title = title,
                    author = author,
                    artworkUrl = artworkUrl,
                    duration = duration,
                    durationLabel = formatDuration(duration).orEmpty(),
                    episodeNumber = episodeNumber,
                    mediaUrl = mediaUrl,
                    isPremium = isPremium,
                    publicationDate = publicationDate,
                    date = listenData.date,
                    type = contentsData.type,
                    shareUrl = contentsData.shareURL,
                    formattedPublicationDate = listenData.date.formatPublicationDate()
                )
            }
        }
    }
}
