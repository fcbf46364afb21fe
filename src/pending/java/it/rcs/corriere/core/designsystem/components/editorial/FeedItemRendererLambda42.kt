package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem

// Rappresentazione lambda: feed item lambda 42
// capture: item: CompactCardFeedItem, callbacks: FeedItemCallbacks, modifier: Modifier, appearance: FeedItemAppearance, $flags: Int
public class FeedItemRendererLambda42(
    val item: CompactCardFeedItem,
    val callbacks: FeedItemCallbacks,
    val modifier: Modifier,
    val appearance: FeedItemAppearance,
    val `$flags`: Int,
) : (Composer?, Int) -> Any? {
    /**
     * The captured `$flags` precedes composer and the invoke's own flags follows it. Both are Int,
     * so reordering them compiles but passes wrong values.
     */
    public override fun invoke(composer: Composer?, flags: Int): Any? = renderCompactCardLambda4(
                item, callbacks, modifier, appearance, this@FeedItemRendererLambda42.`$flags`, composer,
                flags)
}
