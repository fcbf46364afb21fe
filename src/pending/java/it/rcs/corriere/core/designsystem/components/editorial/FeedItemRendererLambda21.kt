/*
 * Binds a reversed card item and callbacks so that every string call ends up in
 * onReversedCardThirdAction with both.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem

internal class FeedItemRendererLambda21(
    private val callbacks: FeedItemCallbacks,
    private val item: ReversedCardFeedItem,
) : (String) -> Unit by { onReversedCardThirdAction(callbacks, item, it) }
