/*
 * A (String) -> Unit that, on every call, hands the captured callbacks, the framed card item and
 * the received string to onFramedCardFirstAction.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.FramedCardFeedItem

internal class FeedItemRendererLambda1(
    private val callbacks: FeedItemCallbacks,
    private val item: FramedCardFeedItem,
) : (String) -> Unit by { onFramedCardFirstAction(callbacks, item, it) }
