package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem

// Rappresentazione lambda: feed item lambda 35
// capture: callbacks: FeedItemCallbacks, item: HeroCardNoImageFeedItem
public class FeedItemRendererLambda35(
    val callbacks: FeedItemCallbacks,
    val item: HeroCardNoImageFeedItem,
) : (String) -> Any? {
    /**
     * Link click for the no-image hero card. The command is forwarded unchanged after callbacks
     * and item.
     */
    public override fun invoke(command: String): Any? = onHeroCardNoImageLinkClick(callbacks, item, command)
}
