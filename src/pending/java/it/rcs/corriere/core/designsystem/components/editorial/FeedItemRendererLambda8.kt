package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.BylineCardFeedItem

// Rappresentazione lambda: feed item lambda 8
// capture: callbacks: FeedItemCallbacks, item: BylineCardFeedItem
public class FeedItemRendererLambda8(
    val callbacks: FeedItemCallbacks,
    val item: BylineCardFeedItem,
) : (String) -> Any? {
    /**
     * Link click for the byline card. The command comes after callbacks and item.
     */
    public override fun invoke(command: String): Any? = onBylineCardLinkClick(callbacks, item, command)
}
