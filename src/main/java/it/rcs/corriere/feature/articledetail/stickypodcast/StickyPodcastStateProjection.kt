/*
 * Holds the sticky podcast inputs and reduces them to a StickyPodcastVisibility. Without a leaf
 * the result is NO_CANDIDATE. Otherwise the resolver checks the candidate, dismissal, the paywall
 * gate and playback, in that order.
 */
package it.rcs.corriere.feature.articledetail.stickypodcast

import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot

/**
 * Derives sticky podcast visibility from the current article-detail state and audio playback.
 */
data class StickyPodcastStateProjection(
    val loadedLeaf: ArticleLeaf?,
    val isDismissed: Boolean,
    val isSubscriber: Boolean,
    val playback: AudioPlaybackSnapshot,
    val wallVisible: Boolean,
    val maninaActive: Boolean,
) {
    /** Evaluates sticky podcast visibility using the shared candidate rules. */
    fun resolveVisibility(): StickyPodcastVisibility {
        val leaf = loadedLeaf
        // This gives the same reason as a leaf without a podcast, so callers cannot tell the two
        // apart.
        if (leaf == null) return StickyPodcastVisibility.Hidden(StickyPodcastHiddenReason.NO_CANDIDATE)

        // For example, a PREMIUM leaf with a candidate and no subscription gives Hidden(GATED).
        // For a subscriber whose candidate is already loaded in playback, it gives
        // Hidden(PLAYER_ACTIVE).
        return resolveStickyPodcastVisibility(
            candidate = leaf.stickyPodcastCandidate(),
            isDismissed = isDismissed,
            isPlaybackAllowed = isStickyPodcastPlaybackAllowed(
                priceType = leaf.priceType,
                isSubscriber = isSubscriber,
            ),
            playback = playback,
        )
    }
}
