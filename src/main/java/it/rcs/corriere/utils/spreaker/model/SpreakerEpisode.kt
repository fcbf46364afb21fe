/*
 * Holds one episode's display and playback fields, filled directly or copied from a
 * SpreakerCallResponse episode, with news identifiers assigned separately afterwards.
 */
package it.rcs.corriere.utils.spreaker.model

import java.io.Serializable

data class SpreakerEpisode(
    val episodeId: Int?,
    val title: String?,
    val author: String?,
    val duration: Long?,
    val imageUrl: String?,
    val playbackUrl: String?,
    val publishedDate: String?
) : Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode and toString ignore it; reading it
     * before assignment throws.
     */
    lateinit var newsId: String
    lateinit var newsUrl: String

    constructor(episode: SpreakerCallResponse.Response.Episode) : this(
        episode.episodeId,
        episode.title,
        episode.author.fullname,
        episode.duration,
        episode.imageOriginalUrl,
        episode.playbackUrl,
        episode.publishedAt
    )

    /**
     * Integer division truncates, so 90500 gives 90; a null duration gives 0.
     */
    fun getDurationInSeconds() = if (duration != null) (duration / 1000).toInt() else 0
}
