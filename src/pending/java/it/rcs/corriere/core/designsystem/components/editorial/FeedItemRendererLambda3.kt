/*
 * Forwards each string it receives to onFramedCardThirdAction together with the captured callbacks
 * and framed card item.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.FramedCardFeedItem

internal class FeedItemRendererLambda3(
    private val callbacks: FeedItemCallbacks,
    private val item: FramedCardFeedItem,
) : (String) -> Unit by { onFramedCardThirdAction(callbacks, item, it) }
