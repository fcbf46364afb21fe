package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.domain.feed.FeedItem

// Rappresentazione lambda: feed item lambda 43
// capture: item: FeedItem, callbacks: FeedItemCallbacks, modifier: Modifier, appearance: FeedItemAppearance, $showReadingTime: Boolean, $$changed: Int, $$default: Int
public class FeedItemRendererLambda43(
    val item: FeedItem,
    val callbacks: FeedItemCallbacks,
    val modifier: Modifier,
    val appearance: FeedItemAppearance,
    val `$showReadingTime`: Boolean,
    val `$$changed`: Int,
    val `$$default`: Int,
) : (Composer?, Int) -> Any? {
    /**
     * After `$showReadingTime`, two captured Ints, `$$changed` then `$$default`, are forwarded
     * before composer, and the invoke's flags comes last. All three share a type, so their order
     * goes unchecked.
     */
    public override fun invoke(composer: Composer?, flags: Int): Any? = feedItemRendererLambda0(
                item, callbacks, modifier, appearance, this@FeedItemRendererLambda43.`$showReadingTime`,
                this@FeedItemRendererLambda43.`$$changed`, this@FeedItemRendererLambda43.`$$default`,
                composer, flags)
}
