package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.CompactCardFeedItem

// Rappresentazione lambda: feed item lambda 33
// capture: callbacks: FeedItemCallbacks, item: CompactCardFeedItem
public class FeedItemRendererLambda33(
    val callbacks: FeedItemCallbacks,
    val item: CompactCardFeedItem,
) : (String) -> Any? {
    /**
     * The command is passed last, after callbacks and item, matching the handler's parameter
     * order.
     */
    public override fun invoke(command: String): Any? = onCompactCardLinkClick(callbacks, item, command)
}
