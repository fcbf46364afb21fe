package it.rcs.corriere.core.designsystem.components.scroll

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged

private const val INDEX_CHANGE_DELTA_MULTIPLIER = 2

private const val TOP_ITEM_INDEX = 0

private const val TOP_SCROLL_OFFSET = 0

/**
 * Default for `enabled` in [rememberLogoVisibilityOnScroll]. When false, the logo stays
 * always visible and `rememberLogoVisibilityOnScroll` returns a static-true state — no
 * scroll work.
 */
private const val LOGO_COLLAPSE_ON_SCROLL_ENABLED = false

private val DEFAULT_RE_EXPAND_THRESHOLD: Dp = 48.dp

/**
 * Returns whether the screen's logo header should be visible, driven by the scroll
 * position of [listState]. The initial value is `true`.
 *
 * @param listState list scroll position driving the heuristic
 * @param reExpandThreshold scroll distance handed to the tracker that flips the visibility
 * @param enabled off → returns a static `true` state without scroll monitoring
 */
@Composable
fun rememberLogoVisibilityOnScroll(
    listState: LazyListState,
    reExpandThreshold: Dp = DEFAULT_RE_EXPAND_THRESHOLD,
    enabled: Boolean = LOGO_COLLAPSE_ON_SCROLL_ENABLED,
): State<Boolean> {
    // keyed on listState — a new list resets BOTH the visibility AND the baseline
    val state = remember(listState) { mutableStateOf(true) }
    // Turning enabled off later cancels the effect but keeps the last written value.
    if (enabled) {
        // Compose-scope: .dp conversion is a density operation
        val density = LocalDensity.current
        // Rounded down to whole pixels and floored at 1, so a tiny or zero dp threshold never
        // reaches the tracker as 0; 48.dp at density 2.0 gives 96.
        val thresholdPx = with(density) { reExpandThreshold.toPx().toInt().coerceAtLeast(1) }

        // Restarts when the list or the pixel threshold changes; a density change alone rebuilds
        // the tracker but keeps the current visibility.
        LaunchedEffect(listState, thresholdPx) {
            // fresh tracker per listState, starting from the current position
            val tracker = ScrollVisibilityTracker(
                initialIndex = listState.firstVisibleItemIndex,
                initialOffset = listState.firstVisibleItemScrollOffset,
                thresholdPx = thresholdPx,
            )
            snapshotFlow {
                // isScrolling makes a scroll stop emit a new observation even when index and
                // offset are unchanged.
                ScrollObservation(
                    index = listState.firstVisibleItemIndex,
                    offset = listState.firstVisibleItemScrollOffset,
                    isScrolling = listState.isScrollInProgress,
                )
            }
                // skip repeated identical observations
                .distinctUntilChanged()
                .collect { obs ->
                    val newState = tracker.track(obs) ?: return@collect
                    if (state.value != newState) state.value = newState
                }
        }
    }
    return state
}

/**
 * Signed scroll delta between two observations, positive when scrolling towards the top.
 * A change of the first visible item counts as [indexChangeMagnitude].
 */
fun resolveScrollDelta(
    index: Int,
    offset: Int,
    previousIndex: Int,
    previousOffset: Int,
    indexChangeMagnitude: Int,
): Int {
    if (index < previousIndex) return indexChangeMagnitude
    if (index > previousIndex) return -indexChangeMagnitude
    // On the same item the result is the offset difference; previous 120 and current 80 give +40,
    // towards the top.
    return previousOffset - offset
}
