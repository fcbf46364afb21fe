package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.FramedCardFeedItem

// Rappresentazione lambda: feed item lambda 5
// capture: callbacks: FeedItemCallbacks, item: FramedCardFeedItem
public class FeedItemRendererLambda5(
    val callbacks: FeedItemCallbacks,
    val item: FramedCardFeedItem,
) : (String) -> Any? {
    /**
     * Section click for the framed card. The command is forwarded as received, after callbacks and
     * item.
     */
    public override fun invoke(command: String): Any? = onFramedCardSectionClick(callbacks, item, command)
}
