/*
 * Holds a reversed card item and callbacks, forwarding each string it is called with to
 * onReversedCardFourthAction.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem

internal class FeedItemRendererLambda23(
    private val callbacks: FeedItemCallbacks,
    private val item: ReversedCardFeedItem,
) : (String) -> Unit by { onReversedCardFourthAction(callbacks, item, it) }
