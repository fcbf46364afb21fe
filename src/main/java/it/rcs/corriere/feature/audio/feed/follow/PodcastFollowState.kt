package it.rcs.corriere.feature.audio.feed.follow

/**
 * Stato del follow della serie podcast.
 *
 * @param isFollowed Se la serie e seguita.
 * @param seriesTitle Titolo della serie.
 */
data class PodcastFollowState(
    val isFollowed: Boolean,
    val seriesTitle: String?,
)
