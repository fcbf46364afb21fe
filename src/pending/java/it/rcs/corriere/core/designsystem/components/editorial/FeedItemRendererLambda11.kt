/*
 * A (Composer, Int) -> Unit block that calls renderSectionHeaderRestart with the captured header
 * item, callbacks, modifier and changed value, followed by the composer and integer supplied at
 * invocation time.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.domain.feed.SectionHeaderFeedItem

internal class FeedItemRendererLambda11(
    private val item: SectionHeaderFeedItem,
    private val callbacks: FeedItemCallbacks,
    private val modifier: Modifier,
    private val changed: Int,
) : Function2<Composer, Int, Unit> by { it, it2 -> renderSectionHeaderRestart(item, callbacks, modifier, changed, it, it2) }
