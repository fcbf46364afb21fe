package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastGateInputs
import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastStateProjection

/**
 * Costruisce gli [StickyPodcastGateInputs] a partire dalla [StickyPodcastStateProjection]
 * e dai due flag [hideStickyForPubblicita] / [hideStickyForConsentoPending].
 */
private fun stickyPodcastGateInputs(
    projection: StickyPodcastStateProjection,
    hideStickyForPubblicita: Boolean,
    hideStickyForConsentoPending: Boolean,
): StickyPodcastGateInputs =
    StickyPodcastGateInputs(
        articleHasMatchingEpisode = projection.resolveVisibility(),
        hideStickyForConsentoPending = hideStickyForConsentoPending,
        wallVisibleForSticky = projection.wallVisible,
        hideStickyForPubblicita = hideStickyForPubblicita,
        maninaActive = projection.maninaActive,
    )
