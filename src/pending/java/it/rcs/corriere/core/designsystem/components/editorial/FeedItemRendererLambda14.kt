/*
 * Holds a hero card item and callbacks so that each string call is routed to
 * onHeroCardSecondAction.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.HeroCardFeedItem

internal class FeedItemRendererLambda14(
    private val callbacks: FeedItemCallbacks,
    private val item: HeroCardFeedItem,
) : (String) -> Unit by { onHeroCardSecondAction(callbacks, item, it) }
