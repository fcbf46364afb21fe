/*
 * Each string passed in is relayed to onHeroCardFifthAction along with the captured callbacks and
 * hero card item.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.HeroCardFeedItem

internal class FeedItemRendererLambda17(
    private val callbacks: FeedItemCallbacks,
    private val item: HeroCardFeedItem,
) : (String) -> Unit by { onHeroCardFifthAction(callbacks, item, it) }
