package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem

// Rappresentazione lambda: feed item lambda 38
// capture: callbacks: FeedItemCallbacks, item: HeroCardNoImageFeedItem
public class FeedItemRendererLambda38(
    val callbacks: FeedItemCallbacks,
    val item: HeroCardNoImageFeedItem,
) : (String) -> Any? {
    /**
     * The command string is forwarded to the share handler as received, with no check made here.
     */
    public override fun invoke(command: String): Any? = onHeroCardNoImageShareClick(callbacks, item, command)
}
