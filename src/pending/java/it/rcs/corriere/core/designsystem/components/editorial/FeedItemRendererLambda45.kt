package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.domain.feed.HtmlEmbedFeedItem

// Rappresentazione lambda: feed item lambda 45
// capture: item: HtmlEmbedFeedItem, callbacks: FeedItemCallbacks, modifier: Modifier, $flags: Int
public class FeedItemRendererLambda45(
    val item: HtmlEmbedFeedItem,
    val callbacks: FeedItemCallbacks,
    val modifier: Modifier,
    val `$flags`: Int,
) : (Composer?, Int) -> Any? {
    /**
     * No appearance is captured for the HTML embed. The captured `$flags` precedes composer, and
     * the invoke's flags is forwarded last.
     */
    public override fun invoke(composer: Composer?, flags: Int): Any? =
            renderHtmlEmbedCardLambda1(item, callbacks, modifier, this@FeedItemRendererLambda45.`$flags`,
                composer, flags)
}
