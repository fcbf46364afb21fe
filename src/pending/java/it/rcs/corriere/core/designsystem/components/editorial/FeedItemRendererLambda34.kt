package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem

// Rappresentazione lambda: feed item lambda 34
// capture: item: VerticalVideoFeedItem, callbacks: FeedItemCallbacks, modifier: Modifier, appearance: FeedItemAppearance, $flags: Int
public class FeedItemRendererLambda34(
    val item: VerticalVideoFeedItem,
    val callbacks: FeedItemCallbacks,
    val modifier: Modifier,
    val appearance: FeedItemAppearance,
    val `$flags`: Int,
) : (Composer?, Int) -> Any? {
    /**
     * The captured `$flags` goes before composer and the invoke's own flags goes last. Both are
     * Int, so swapping them compiles but passes wrong values.
     */
    public override fun invoke(composer: Composer?, flags: Int): Any? = renderVerticalVideoCardLambda2(
                item, callbacks, modifier, appearance, this@FeedItemRendererLambda34.`$flags`,
                composer, flags)
}
