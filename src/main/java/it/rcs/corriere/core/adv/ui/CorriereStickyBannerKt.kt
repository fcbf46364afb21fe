/*
 * Shows a feed ad slot as a sticky banner band. CorriereStickyBanner derives a bottom flag from
 * the entry's fixed position, turns the entry into a spec and hands it to AdSlotLoadEngine with a
 * one-shot auto-close lifecycle. The engine calls the surface lambda with an outcome, a handle and
 * a dismiss callback. The lambda passes the outcome, the handle and the bottom flag to the
 * presence publisher, and all three plus the dismiss callback to the sticky surface. The previews
 * skip the engine and draw AdSlotOutcomeSurface directly for each outcome, with a null handle.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.domain.adv.config.AdvSize
import it.rcs.corriere.core.domain.adv.config.BannerFixedPosition
import it.rcs.corriere.core.domain.feed.model.FeedEntry

/**
 * Altezza massima della banda sticky, applicata via [Modifier.heightIn] alla surface sticky.
 */
public val STICKY_BANNER_MAX_HEIGHT: Dp = 200.dp

/**
 * Sticky-band: engine di caricamento con lifecycle [AdSlotLifecycleMode.AutoCloseOneShot] e
 * surface sticky limitata in altezza a [STICKY_BANNER_MAX_HEIGHT].
 */
@Composable
public fun CorriereStickyBanner(
    entry: FeedEntry.AdSlot,
    modifier: Modifier = Modifier,
) {
    // Il flag `isBottom` viene passato al publisher della bottom band e alla surface sticky.
    val isBottom = entry.fixed == BannerFixedPosition.Bottom
    // The 200 dp cap is added to the caller's modifier only where it reaches the sticky surface,
    // so taller content is constrained while shorter content keeps its own height. The publisher
    // is composed in the same lambda, just before the surface.
    AdSlotLoadEngine(
        spec = AdSlotSpec.fromFeedEntry(entry),
        lifecycleMode = AdSlotLifecycleMode.AutoCloseOneShot,
        surface = { outcome, handle, dismiss ->
            // Pubblica la presenza della bottom band.
            BottomBandPresencePublisher(outcome, isBottom, handle)

            StickyAdSlotSurface(
                outcome,
                handle,
                dismiss,
                isBottom,
                modifier.heightIn(max = STICKY_BANNER_MAX_HEIGHT),
            )
        },
    )
}

/**
 * All previews pass a null handle and the Sticky placeholder. Those named invisible leave
 * isStickyMount at its default, while the two Loaded previews set it to true.
 */
@Preview(name = "1 / Idle (no reserve) — invisible", widthDp = 320, heightDp = 200)
@Composable
private fun StickyBannerIdlePreview() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        AdSlotOutcomeSurface(
            outcome = InFeedLoadOutcome.Idle,
            handle = null,
            placeholder = AdSlotPlaceholder.Sticky,
        )
    }
}

@Preview(name = "2 / Pending (no reserve) — invisible", widthDp = 320, heightDp = 200)
@Composable
private fun StickyBannerPendingPreview() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        AdSlotOutcomeSurface(
            outcome = InFeedLoadOutcome.Pending,
            handle = null,
            placeholder = AdSlotPlaceholder.Sticky,
        )
    }
}

@Preview(name = "3 / Loaded(Banner) — surface", widthDp = 320, heightDp = 200)
@Composable
private fun StickyBannerLoadedBannerPreview() {
    AdSlotOutcomeSurface(
        outcome = InFeedLoadOutcome.Loaded(AdvSize.Fixed(320, 50)),
        handle = null,
        placeholder = AdSlotPlaceholder.Sticky,
        isStickyMount = true,
    )
}

/**
 * Differs from the previous preview only in the second AdvSize.Fixed value, 100 instead of 50.
 */
@Preview(name = "4 / Loaded(LargeBanner) — surface", widthDp = 320, heightDp = 200)
@Composable
private fun StickyBannerLoadedLargeBannerPreview() {
    AdSlotOutcomeSurface(
        outcome = InFeedLoadOutcome.Loaded(AdvSize.Fixed(320, 100)),
        handle = null,
        placeholder = AdSlotPlaceholder.Sticky,
        isStickyMount = true,
    )
}

@Preview(name = "5 / NoFill (no reserve) — invisible", widthDp = 320, heightDp = 200)
@Composable
private fun StickyBannerNoFillPreview() {
    AdSlotOutcomeSurface(
        outcome = InFeedLoadOutcome.NoFill,
        handle = null,
        placeholder = AdSlotPlaceholder.Sticky,
    )
}

@Preview(name = "6 / Error (no reserve) — invisible", widthDp = 320, heightDp = 200)
@Composable
private fun StickyBannerErrorPreview() {
    // The exception is only built to fill the Error outcome and is never thrown.
    AdSlotOutcomeSurface(
        outcome = InFeedLoadOutcome.Error(RuntimeException("preview")),
        handle = null,
        placeholder = AdSlotPlaceholder.Sticky,
    )
}
