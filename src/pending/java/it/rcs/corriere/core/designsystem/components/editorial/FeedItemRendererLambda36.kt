package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem

// Rappresentazione lambda: feed item lambda 36
// capture: callbacks: FeedItemCallbacks, item: HeroCardNoImageFeedItem
public class FeedItemRendererLambda36(
    val callbacks: FeedItemCallbacks,
    val item: HeroCardNoImageFeedItem,
) : (String) -> Any? {
    /**
     * This has the same captures as the link handler, but it is routed to the section-click
     * handler instead.
     */
    public override fun invoke(command: String): Any? = onHeroCardNoImageSectionClick(callbacks, item, command)
}
