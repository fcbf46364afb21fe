/*
 * Calls renderPendingAtomicPlaceholderRestart with the stored feed item, modifier and changed
 * value, then the composer and integer received; no callbacks are captured here.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.domain.feed.FeedItem

internal class FeedItemRendererLambda26(
    private val item: FeedItem,
    private val modifier: Modifier,
    private val changed: Int,
) : Function2<Composer, Int, Unit> by { it, it2 -> renderPendingAtomicPlaceholderRestart(item, modifier, changed, it, it2) }
