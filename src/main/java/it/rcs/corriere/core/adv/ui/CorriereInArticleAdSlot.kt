package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.domain.article.model.ArticleAdFixedPosition
import it.rcs.corriere.core.domain.article.model.ArticleBlock

/**
 * In-article ad slot composable.
 *
 * Derives an [AdSlotSpec] from [ArticleBlock.AdSlot] and [leafKey], then
 * drives the load through the private engine in
 * [AdSlotLifecycleMode.AutoRefresh] mode, rendering the outcome inline.
 */
@Composable
public fun CorriereInArticleAdSlot(
    adSlot: ArticleBlock.AdSlot,
    leafKey: String,
    modifier: Modifier = Modifier,
) {
    ArticleAdSlotEngine(
        slot = adSlot,
        leafKey = leafKey,
        mode = AdSlotLifecycleMode.AutoRefresh,
        modifier = modifier,
    )
}

/**
 * Sticky banner ad slot.
 *
 * Uses the same engine as the in-article slot, but in
 * [AdSlotLifecycleMode.AutoCloseOneShot] mode, rendering the outcome on the
 * sticky surface with a dismiss action.
 */
@Composable
public fun CorriereInArticleStickyBanner(
    adSlot: ArticleBlock.AdSlot,
    leafKey: String,
    modifier: Modifier = Modifier,
) {
    ArticleAdSlotEngine(
        slot = adSlot,
        leafKey = leafKey,
        mode = AdSlotLifecycleMode.AutoCloseOneShot,
        modifier = modifier,
    )
}

/**
 * Shared composable engine for the two article ad-slot variants.
 * Drives the load and lifecycle through [AdSlotLoadEngine] and renders the
 * mode-specific surface:
 * - **Sticky** (`AutoCloseOneShot`) — publishes the bottom band presence and
 *   renders [StickyAdSlotSurface]; the slot counts as bottom-fixed when
 *   `slot.fixed` is [ArticleAdFixedPosition.Bottom].
 * - **Inline** (any other mode) — renders [AdSlotOutcomeSurface] with an
 *   inline placeholder sized by `resolveMaxAdvSize(sizes)` and forwards
 *   viewability changes to the ad handle, if any.
 */
@Composable
private fun ArticleAdSlotEngine(
    slot: ArticleBlock.AdSlot,
    leafKey: String,
    mode: AdSlotLifecycleMode,
    modifier: Modifier = Modifier,
) {
    // The spec is rebuilt on every recomposition from slot and leafKey.
    val spec = slot.toAdSlotSpec(leafKey)
    AdSlotLoadEngine(
        spec = spec,
        lifecycleMode = mode,
    ) { outcome, handle, dismiss ->
        if (mode == AdSlotLifecycleMode.AutoCloseOneShot) {
            // Only ArticleAdFixedPosition.Bottom marks the sticky slot as bottom-fixed; every
            // other value of slot.fixed is treated as not bottom.
            val isBottom = slot.fixed == ArticleAdFixedPosition.Bottom
            BottomBandPresencePublisher(outcome, isBottom, handle)
            // The same isBottom flag fills two positional parameters here, so both follow
            // slot.fixed together.
            StickyAdSlotSurface(
                outcome,
                handle,
                dismiss,
                isBottom,
                modifier,
                isBottom,
            )
        } else {
            // The inline placeholder height comes from spec.sizes, the same sizes the load engine
            // receives.
            val placeholder = AdSlotPlaceholder.Inline(
                fixedSize = resolveMaxAdvSize(spec.sizes),
            )
            AdSlotOutcomeSurface(
                outcome = outcome,
                handle = handle,
                modifier = modifier,
                placeholder = placeholder,
                onViewabilityChange = handle?.let { h ->
                    remember(h) { { viewable: Boolean -> h.updateViewability(viewable) } }
                },
            )
        }
    }
}
