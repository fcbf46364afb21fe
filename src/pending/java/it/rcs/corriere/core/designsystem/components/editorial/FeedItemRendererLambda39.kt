package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem

// Rappresentazione lambda: feed item lambda 39
// capture: item: HeroCardNoImageFeedItem, callbacks: FeedItemCallbacks, modifier: Modifier, appearance: FeedItemAppearance, $showReadingTime: Boolean, $flags: Int
public class FeedItemRendererLambda39(
    val item: HeroCardNoImageFeedItem,
    val callbacks: FeedItemCallbacks,
    val modifier: Modifier,
    val appearance: FeedItemAppearance,
    val `$showReadingTime`: Boolean,
    val `$flags`: Int,
) : (Composer?, Int) -> Any? {
    /**
     * Two captured values precede composer: `$showReadingTime`, then `$flags`. The invoke's flags
     * comes last. Because both flags values are Int, misordering them still compiles.
     */
    public override fun invoke(composer: Composer?, flags: Int): Any? = renderHeroCardNoImageLambda5(
                item, callbacks, modifier, appearance,
                this@FeedItemRendererLambda39.`$showReadingTime`, this@FeedItemRendererLambda39.`$flags`,
                composer, flags)
}
