/*
 * Combines a stored audio content row with its continue-to-listen entry into a
 * RecentlyListenUIModel that satisfies AudioSavedContentUIModel. The companion's buildFrom is the
 * only builder shown: descriptive metadata comes from Contents, while identity and timing come
 * from the listen entry.
 */
package it.rcs.corriere.views.audio.model.ui

import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.FavoriteContents
import java.util.Date

data class FavoriteUIModel(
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
         * Expects the content as the pair's first element and the favorite entry as its second,
         * since the two supply different fields.
         */
        fun buildFrom(
            savedData: Pair<Contents, FavoriteContents>
        ): FavoriteUIModel {
            val contentsData = savedData.first
            val favoriteData = savedData.second

            return with(contentsData) {
                // Inside with(contentsData), bare names such as title, duration and mediaUrl
                // resolve to Contents fields, while id and date are read from the favorite entry,
                // so the model's id is the favorite's. When formatDuration returns null, orEmpty
                // turns durationLabel into an empty string. formattedPublicationDate is formatted
                // from the favorite entry's date, not from the content's publicationDate.
                FavoriteUIModel(
                    id = favoriteData.id,
                    title = title,
                    author = author,
                    artworkUrl = artworkUrl,
                    duration = duration,
                    durationLabel = formatDuration(duration).orEmpty(),
                    episodeNumber = episodeNumber,
                    mediaUrl = mediaUrl,
                    isPremium = isPremium,
                    publicationDate = publicationDate,
                    date = favoriteData.date,
                    type = contentsData.type,
                    shareUrl = contentsData.shareURL,
                    formattedPublicationDate = favoriteData.date.formatPublicationDate()
                )
            }
        }
    }
}
