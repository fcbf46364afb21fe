package it.rcs.corriere.core.domain.feed.audio.model

/**
 * Whether a podcast is listened to in order as one continuous story ([CONTINUOUS]) or as
 * self-standing numbered episodes ([EPISODIC]); see [PodcastEpisodeClassifier].
 */
enum class PodcastContinuity {
    CONTINUOUS,
    EPISODIC,
}
