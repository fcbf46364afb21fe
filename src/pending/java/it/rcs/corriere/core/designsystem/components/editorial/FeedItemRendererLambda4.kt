package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.FramedCardFeedItem

// Rappresentazione lambda: feed item lambda 4
// capture: callbacks: FeedItemCallbacks, item: FramedCardFeedItem
public class FeedItemRendererLambda4(
    val callbacks: FeedItemCallbacks,
    val item: FramedCardFeedItem,
) : (String) -> Any? {
    /**
     * Link click for the framed card. The command follows callbacks and item in the forwarded
     * call.
     */
    public override fun invoke(command: String): Any? = onFramedCardLinkClick(callbacks, item, command)
}
