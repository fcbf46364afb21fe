package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem

// Rappresentazione lambda: feed item lambda 32
// capture: callbacks: FeedItemCallbacks, item: VerticalVideoFeedItem
public class FeedItemRendererLambda32(
    val callbacks: FeedItemCallbacks,
    val item: VerticalVideoFeedItem,
) : () -> Any? {
    /**
     * Takes no argument and always reports the item captured at construction.
     */
    public override fun invoke(): Any? = onVerticalVideoClick(callbacks, item)
}
