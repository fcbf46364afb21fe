package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

// Number of trailing slots reserved for the list footer (e.g. a loading-indicator item).
internal const val TRAILING_FOOTER_SLOT_COUNT: Int = 1

// Number of extra content items before the trailing footer slots at which the trigger may
// already fire, so the next page request starts before the end of the list is reached.
internal const val PREFETCH_ITEM_BUFFER: Int = 3

// Distance below the viewport end (dp, converted to px at runtime) within which the bottom
// edge of the last visible item must lie for the trigger to fire.
internal val LOAD_MORE_VIEWPORT_THRESHOLD_DP = 600.dp

@Composable
internal fun LoadMoreTriggerEffect(
  lazyListState: LazyListState,
  entriesSize: Int,
  onLoadMore: () -> Unit,
  // While true, the trigger does not fire.
  isLoading: Boolean = false,
) {
  // The threshold is resolved once from the current density; a density change restarts the
  // LaunchedEffect below because thresholdPx is one of its keys.
  val density = LocalDensity.current
  val thresholdPx = with(density) { LOAD_MORE_VIEWPORT_THRESHOLD_DP.roundToPx() }

  // Any key change restarts collection with a fresh distinctUntilChanged, so if the condition is
  // still true it fires again at once, e.g. after a page arrives or isLoading turns false.
  LaunchedEffect(lazyListState, entriesSize, thresholdPx, isLoading) {
    if (isLoading) return@LaunchedEffect

    snapshotFlow {
      // Read layoutInfo once per snapshot so that all derived values are mutually consistent.
      val layoutInfo = lazyListState.layoutInfo
      val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()

      // With no visible items, index -1 and bottom Int.MAX_VALUE keep both checks false.
      shouldTriggerLoadMore(
        totalItemsCount = layoutInfo.totalItemsCount,
        lastVisibleIndex = lastVisible?.index ?: -1,
        lastVisibleItemBottom = lastVisible?.let { it.offset + it.size } ?: Int.MAX_VALUE,
        viewportEnd = layoutInfo.viewportEndOffset - layoutInfo.afterContentPadding,
        thresholdPx = thresholdPx,
        trailingSlotCount = TRAILING_FOOTER_SLOT_COUNT,
        prefetchItemBuffer = PREFETCH_ITEM_BUFFER,
      )
    }
      .distinctUntilChanged()
      .filter { it }
      .collect {
        // Called once per false-to-true change, not on every scroll frame while at the end.
        onLoadMore()
      }
  }
}

// Pure decision function for the trigger effect.
//
// Both conditions must hold:
//   - the last visible item is within (trailingSlotCount + prefetchItemBuffer) slots of the end
//     of the list;
//   - the bottom edge of the last visible item lies no further than thresholdPx below the
//     viewport end.
//
// Returns false when the list holds no content items beyond the trailing slots.
internal fun shouldTriggerLoadMore(
  totalItemsCount: Int,
  lastVisibleIndex: Int,
  lastVisibleItemBottom: Int,
  viewportEnd: Int,
  thresholdPx: Int,
  trailingSlotCount: Int,
  prefetchItemBuffer: Int,
): Boolean {
  val totalContentItems = totalItemsCount - trailingSlotCount
  // An empty list, or one holding only the footer, never triggers.
  if (totalContentItems <= 0) return false

  // E.g. 20 items with 1 footer slot gives 19 content items; with a buffer of 3 this holds from
  // index 15 on.
  val bufferedTowardEnd =
    lastVisibleIndex >= totalContentItems - 1 - prefetchItemBuffer
  val plateauedAtEnd = lastVisibleItemBottom <= viewportEnd + thresholdPx

  return bufferedTowardEnd && plateauedAtEnd
}
