/*
 * A (Composer, Int) -> Unit block that passes the captured byline item, callbacks, modifier,
 * appearance and changed value, then the composer and integer given by the caller, to
 * renderBylineCardRestart.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.domain.feed.BylineCardFeedItem

internal class FeedItemRendererLambda12(
    private val item: BylineCardFeedItem,
    private val callbacks: FeedItemCallbacks,
    private val modifier: Modifier,
    private val appearance: FeedItemAppearance,
    private val changed: Int,
) : Function2<Composer, Int, Unit> by { it, it2 -> renderBylineCardRestart(item, callbacks, modifier, appearance, changed, it, it2) }
