package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.domain.feed.FramedCardFeedItem

// Rappresentazione lambda: feed item lambda 6
// capture: item: FramedCardFeedItem, callbacks: FeedItemCallbacks, modifier: Modifier, appearance: FeedItemAppearance, $flags: Int
public class FeedItemRendererLambda6(
    val item: FramedCardFeedItem,
    val callbacks: FeedItemCallbacks,
    val modifier: Modifier,
    val appearance: FeedItemAppearance,
    val `$flags`: Int,
) : (Composer?, Int) -> Any? {
    /**
     * The captured `$flags` goes before composer and the invoke's flags goes last. Both are Int,
     * so swapping them compiles but passes wrong values.
     */
    public override fun invoke(composer: Composer?, flags: Int): Any? = renderFramedCardLambda6(
                item, callbacks, modifier, appearance, this@FeedItemRendererLambda6.`$flags`, composer,
                flags)
}
