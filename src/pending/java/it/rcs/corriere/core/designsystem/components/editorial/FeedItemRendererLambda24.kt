/*
 * On every call, passes the captured callbacks, the reversed card item and the given string to
 * onReversedCardFifthAction.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem

internal class FeedItemRendererLambda24(
    private val callbacks: FeedItemCallbacks,
    private val item: ReversedCardFeedItem,
) : (String) -> Unit by { onReversedCardFifthAction(callbacks, item, it) }
