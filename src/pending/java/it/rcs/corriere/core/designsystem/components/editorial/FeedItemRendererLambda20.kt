/*
 * Each invocation routes its string, together with the stored callbacks and reversed card item, to
 * onReversedCardSecondAction.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem

internal class FeedItemRendererLambda20(
    private val callbacks: FeedItemCallbacks,
    private val item: ReversedCardFeedItem,
) : (String) -> Unit by { onReversedCardSecondAction(callbacks, item, it) }
