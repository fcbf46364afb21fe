/*
 * A (Composer, Int) -> Unit block that calls renderReversedCardRestart with the captured reversed
 * item, callbacks, modifier, appearance and changed value, followed by the composer and integer
 * supplied when it runs.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem

internal class FeedItemRendererLambda25(
    private val item: ReversedCardFeedItem,
    private val callbacks: FeedItemCallbacks,
    private val modifier: Modifier,
    private val appearance: FeedItemAppearance,
    private val changed: Int,
) : Function2<Composer, Int, Unit> by { it, it2 -> renderReversedCardRestart(item, callbacks, modifier, appearance, changed, it, it2) }
