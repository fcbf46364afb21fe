package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.BylineCardFeedItem

// Rappresentazione lambda: feed item lambda 9
// capture: callbacks: FeedItemCallbacks, item: BylineCardFeedItem
public class FeedItemRendererLambda9(
    val callbacks: FeedItemCallbacks,
    val item: BylineCardFeedItem,
) : (String) -> Any? {
    /**
     * Author click for the byline card. The captured item is reported on every call.
     */
    public override fun invoke(command: String): Any? = onBylineCardAuthorClick(callbacks, item, command)
}
