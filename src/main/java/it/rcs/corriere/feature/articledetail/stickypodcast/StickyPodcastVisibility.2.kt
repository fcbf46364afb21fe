package it.rcs.corriere.feature.articledetail.stickypodcast

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot
import it.rcs.corriere.feature.articledetail.util.isLoadedIn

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
