/*
 * Maps a follow or unfollow outcome and an optional series title to the string resource and title
 * that the feedback message shows. It picks the named variant only when a usable title exists.
 */
package it.rcs.corriere.feature.audio.feed.follow

import it.rcs.corriere.feature.audio.R

/** Sceglie il testo del feedback di follow/unfollow. */
object PodcastFollowStrings {

    fun feedbackText(isFollowed: Boolean, seriesTitle: String?): PodcastFollowFeedbackText {
        // Blank titles become null, so a whitespace-only title falls back to the unnamed message.
        val name = seriesTitle?.takeIf { it.isNotBlank() }
        // For example, (false, "  ") yields audio_podcast_unfollow_feedback with a null title.
        val res = when {
            name == null && isFollowed -> R.string.audio_podcast_follow_feedback
            name == null -> R.string.audio_podcast_unfollow_feedback
            isFollowed -> R.string.audio_podcast_follow_feedback_named
            else -> R.string.audio_podcast_unfollow_feedback_named
        }
        return PodcastFollowFeedbackText(
            messageRes = res,
            seriesTitle = name,
        )
    }
}
