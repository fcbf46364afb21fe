/*
 * Matches the (Composer, Int) -> Unit shape, calling renderHeroCardRestart with the stored hero
 * item, callbacks, modifier, appearance and changed value plus the composer and integer received
 * on each invocation.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.domain.feed.HeroCardFeedItem

internal class FeedItemRendererLambda18(
    private val item: HeroCardFeedItem,
    private val callbacks: FeedItemCallbacks,
    private val modifier: Modifier,
    private val appearance: FeedItemAppearance,
    private val changed: Int,
) : Function2<Composer, Int, Unit> by { it, it2 -> renderHeroCardRestart(item, callbacks, modifier, appearance, changed, it, it2) }
