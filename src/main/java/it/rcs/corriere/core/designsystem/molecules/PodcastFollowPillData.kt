package it.rcs.corriere.core.designsystem.molecules

/**
 * Data class to represent the state and content of a PodcastFollowPill.
 *
 * @param isFollowed Indicates whether the podcast is currently followed by the user.
 * @param podcastTitle The optional title of the podcast. Can be null if the title is not available.
 */
data class PodcastFollowPillData(
    val isFollowed: Boolean,
    val podcastTitle: String?
)
