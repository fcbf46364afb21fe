package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem

// Rappresentazione lambda: feed item lambda 37
// capture: callbacks: FeedItemCallbacks, item: HeroCardNoImageFeedItem
public class FeedItemRendererLambda37(
    val callbacks: FeedItemCallbacks,
    val item: HeroCardNoImageFeedItem,
) : (String) -> Any? {
    /**
     * The item is captured once, so every author click through this object reports the same item.
     */
    public override fun invoke(command: String): Any? = onHeroCardNoImageAuthorClick(callbacks, item, command)
}
