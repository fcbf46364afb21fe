package it.rcs.corriere.feature.articledetail.stickypodcast

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot
import it.rcs.corriere.feature.articledetail.util.isLoadedIn

/** Visibility decision for the sticky podcast mini-player. */
sealed interface StickyPodcastVisibility {
    /** Indicates that a valid podcast candidate is ready to be rendered as the sticky mini-player. */
    data class Visible(val audio: AudioArticle) : StickyPodcastVisibility

    /** Indicates why the sticky mini-player must not be shown for the current state. */
    data class Hidden(val reason: StickyPodcastHiddenReason) : StickyPodcastVisibility
}

/**
 * Checks run in priority order and only the first match is reported, so a dismissed candidate
 * reports DISMISSED even when gated.
 */
internal fun resolveStickyPodcastVisibility(
    candidate: AudioArticle?,
    isDismissed: Boolean,
    isPlaybackAllowed: Boolean,
    playback: AudioPlaybackSnapshot,
): StickyPodcastVisibility = when {
    candidate == null -> StickyPodcastVisibility.Hidden(StickyPodcastHiddenReason.NO_CANDIDATE)
    isDismissed -> StickyPodcastVisibility.Hidden(StickyPodcastHiddenReason.DISMISSED)
    !isPlaybackAllowed -> StickyPodcastVisibility.Hidden(StickyPodcastHiddenReason.GATED)
    // Reached only with a non-null candidate, smart-cast by the first branch.
    candidate.isLoadedIn(playback) -> StickyPodcastVisibility.Hidden(StickyPodcastHiddenReason.PLAYER_ACTIVE)
    else -> StickyPodcastVisibility.Visible(candidate)
}
