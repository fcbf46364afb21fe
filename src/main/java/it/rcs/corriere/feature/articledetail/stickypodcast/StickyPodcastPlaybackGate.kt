package it.rcs.corriere.feature.articledetail.stickypodcast

import it.rcs.corriere.core.domain.article.model.PriceType

/**
 * Returns whether sticky podcast playback is allowed for the current paywall state.
 *
 * PREMIUM articles require an active subscription; other articles are always allowed.
 */
fun isStickyPodcastPlaybackAllowed(
    priceType: PriceType,
    isSubscriber: Boolean,
): Boolean = priceType != PriceType.PREMIUM || isSubscriber
