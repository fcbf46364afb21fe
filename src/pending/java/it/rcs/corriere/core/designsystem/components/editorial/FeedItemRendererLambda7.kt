package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.domain.feed.AdSlotFeedItem

// Rappresentazione lambda: feed item lambda 7
// capture: item: AdSlotFeedItem, callbacks: FeedItemCallbacks, modifier: Modifier, $flags: Int
public class FeedItemRendererLambda7(
    val item: AdSlotFeedItem,
    val callbacks: FeedItemCallbacks,
    val modifier: Modifier,
    val `$flags`: Int,
) : (Composer?, Int) -> Any? {
    /**
     * No appearance is captured for the ad slot. The captured `$flags` precedes composer, and the
     * invoke's flags is forwarded last.
     */
    public override fun invoke(composer: Composer?, flags: Int): Any? = renderAdSlotPlaceholderLambda2(
                item, callbacks, modifier, this@FeedItemRendererLambda7.`$flags`, composer, flags)
}
