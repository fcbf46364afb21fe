/*
 * Captures a hero card item and callbacks, and forwards each received string to
 * onHeroCardFirstAction with them.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.HeroCardFeedItem

internal class FeedItemRendererLambda13(
    private val callbacks: FeedItemCallbacks,
    private val item: HeroCardFeedItem,
) : (String) -> Unit by { onHeroCardFirstAction(callbacks, item, it) }
