/*
 * A (Composer, Int) -> Unit block that passes the captured podcast item, callbacks, modifier and
 * changed value, then the caller's composer and integer, to renderSinglePodcastCardRestart.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.domain.feed.SinglePodcastFeedItem

internal class FeedItemRendererLambda30(
    private val item: SinglePodcastFeedItem,
    private val callbacks: FeedItemCallbacks,
    private val modifier: Modifier,
    private val changed: Int,
) : Function2<Composer, Int, Unit> by { it, it2 -> renderSinglePodcastCardRestart(item, callbacks, modifier, changed, it, it2) }
