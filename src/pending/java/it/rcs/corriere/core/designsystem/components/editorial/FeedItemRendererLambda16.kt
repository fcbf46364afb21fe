/*
 * Pairs a hero card item with its callbacks and forwards each incoming string to
 * onHeroCardFourthAction.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.HeroCardFeedItem

internal class FeedItemRendererLambda16(
    private val callbacks: FeedItemCallbacks,
    private val item: HeroCardFeedItem,
) : (String) -> Unit by { onHeroCardFourthAction(callbacks, item, it) }
