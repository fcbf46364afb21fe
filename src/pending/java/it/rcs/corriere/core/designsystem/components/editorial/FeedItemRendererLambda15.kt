/*
 * On every string invocation, calls onHeroCardThirdAction with the captured callbacks, the hero
 * card item and that string.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.HeroCardFeedItem

internal class FeedItemRendererLambda15(
    private val callbacks: FeedItemCallbacks,
    private val item: HeroCardFeedItem,
) : (String) -> Unit by { onHeroCardThirdAction(callbacks, item, it) }
