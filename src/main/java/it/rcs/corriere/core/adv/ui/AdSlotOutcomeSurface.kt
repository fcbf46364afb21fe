package it.rcs.corriere.core.adv.ui

import android.view.ViewGroup
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import it.rcs.corriere.core.adv.api.DisplayAdHandle
import it.rcs.corriere.core.adv.gam.requireAdView
import it.rcs.corriere.core.domain.adv.config.AdvSize
import it.rcs.corriere.core.domain.adv.config.largestFixedOrNull

/**
 * Largest fixed size among [sizes], used to size the inline placeholder; null when the slot
 * declares only fluid sizes or none.
 */
internal fun resolveMaxAdvSize(sizes: List<AdvSize>): AdvSize.Fixed? = sizes.largestFixedOrNull()

/**
 * Draws an ad slot for its [outcome]:
 * - [InFeedLoadOutcome.Loaded] with a [handle] → the ad view of the handle, at the served size;
 * - [InFeedLoadOutcome.Failed] → nothing, the slot collapses;
 * - any other outcome → the [placeholder] (the sticky one only while reserving).
 *
 * Size changes animate with [AdSlotAnimation], except on a sticky mount ([isStickyMount]).
 * [onViewabilityChange] gets `true` while the ad view is in composition and `false` when it leaves.
 */
@Composable
fun AdSlotOutcomeSurface(
    outcome: InFeedLoadOutcome,
    handle: DisplayAdHandle?,
    modifier: Modifier = Modifier,
    placeholder: AdSlotPlaceholder = AdSlotPlaceholder.None,
    isStickyMount: Boolean = false,
    onViewabilityChange: ((Boolean) -> Unit)? = null,
) {
    val animationSpec = AdSlotAnimation.surfaceSpecFor(outcome, floatingOverlay = isStickyMount)
    val surfaceModifier = if (animationSpec != null) modifier.animateContentSize(animationSpec) else modifier
    Box(modifier = surfaceModifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        when (outcome) {
            is InFeedLoadOutcome.Loaded ->
                if (handle != null) LoadedBanner(handle, outcome.sizeServed, onViewabilityChange)
            is InFeedLoadOutcome.Failed -> Unit
            else -> when (placeholder) {
                is AdSlotPlaceholder.Inline -> AdSlotLoadingPlaceholder(fixedSize = placeholder.fixedSize)
                AdSlotPlaceholder.Sticky ->
                    if (outcome == InFeedLoadOutcome.Reserving) StickyAdSlotPlaceholder()
                AdSlotPlaceholder.None -> Unit
            }
        }
    }
}

/** The ad view of [handle], sized to [size] when fixed and full width when fluid. */
@Composable
private fun LoadedBanner(
    handle: DisplayAdHandle,
    size: AdvSize,
    onViewabilityChange: ((Boolean) -> Unit)?,
) {
    val adView = handle.requireAdView()
    val sizeModifier = when (size) {
        is AdvSize.Fixed -> Modifier.size(size.widthDp.dp, size.heightDp.dp)
        AdvSize.Fluid -> Modifier.fillMaxWidth()
    }
    // A cached handle's view may still sit in the container of an earlier composition.
    AndroidView(
        factory = { adView.also { (it.parent as? ViewGroup)?.removeView(it) } },
        modifier = sizeModifier,
    )
    if (onViewabilityChange != null) {
        DisposableEffect(handle) {
            onViewabilityChange(true)
            onDispose { onViewabilityChange(false) }
        }
    }
}
