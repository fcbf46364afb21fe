/*
 * A (String) -> Unit that passes the captured callbacks, the reversed card item and each received
 * string to onReversedCardFirstAction.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem

internal class FeedItemRendererLambda19(
    private val callbacks: FeedItemCallbacks,
    private val item: ReversedCardFeedItem,
) : (String) -> Unit by { onReversedCardFirstAction(callbacks, item, it) }
