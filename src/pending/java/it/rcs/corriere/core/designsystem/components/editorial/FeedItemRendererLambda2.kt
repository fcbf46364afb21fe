/*
 * Captures a framed card item with its callbacks and forwards every incoming string to
 * onFramedCardSecondAction along with them.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.FramedCardFeedItem

internal class FeedItemRendererLambda2(
    private val callbacks: FeedItemCallbacks,
    private val item: FramedCardFeedItem,
) : (String) -> Unit by { onFramedCardSecondAction(callbacks, item, it) }
