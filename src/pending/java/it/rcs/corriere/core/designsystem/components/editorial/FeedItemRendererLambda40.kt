package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.CompactCardFeedItem

// Rappresentazione lambda: feed item lambda 40
// capture: callbacks: FeedItemCallbacks, item: CompactCardFeedItem
public class FeedItemRendererLambda40(
    val callbacks: FeedItemCallbacks,
    val item: CompactCardFeedItem,
) : (String) -> Any? {
    /**
     * Section click for the compact card. The command string is passed through unchanged.
     */
    public override fun invoke(command: String): Any? = onCompactCardSectionClick(callbacks, item, command)
}
