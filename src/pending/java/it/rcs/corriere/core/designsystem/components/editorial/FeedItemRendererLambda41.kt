package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.CompactCardFeedItem

// Rappresentazione lambda: feed item lambda 41
// capture: callbacks: FeedItemCallbacks, item: CompactCardFeedItem
public class FeedItemRendererLambda41(
    val callbacks: FeedItemCallbacks,
    val item: CompactCardFeedItem,
) : (String) -> Any? {
    /**
     * Author click for the compact card. The item is fixed when this object is built.
     */
    public override fun invoke(command: String): Any? = onCompactCardAuthorClick(callbacks, item, command)
}
