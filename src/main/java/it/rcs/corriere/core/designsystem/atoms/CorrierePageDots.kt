package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.core.designsystem.theme.extendedColors
import kotlin.math.roundToInt

@Composable
public fun CorrierePageDots(
    total: Int,
    selected: Int,
    modifier: Modifier = Modifier,
    activeColor: Color = MaterialTheme.extendedColors.colorAccent,
    inactiveColor: Color = MaterialTheme.colorScheme.outlineVariant,
) {
    // Nothing is drawn for an empty or negative count. This check also keeps coerceIn below from
    // getting an empty range.
    if (total <= 0) return
    // An out-of-range selection is clamped to the first or last dot.
    val safeSelected = selected.coerceIn(0, total - 1)
    Row(
        modifier = modifier
            .height(PageDotsDefaults.Size)
            .semantics { stateDescription = "${safeSelected + 1}/$total" },
        horizontalArrangement = Arrangement.spacedBy(PageDotsDefaults.Spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(total) { idx ->
            Dot(isSelected = idx == safeSelected, activeColor = activeColor, inactiveColor = inactiveColor)
        }
    }
}

/**
 * Returns a memoized [State] holding the selected dot index for a [LazyListState]-driven
 * horizontal carousel.
 *
 * The dot index is derived from the first visible item *unless* the last item is fully on
 * screen, in which case it snaps to the last dot, so users always reach the end dot.
 *
 * The state is [derivedStateOf]-backed: it only invalidates the composition when the **integer**
 * result changes, so reading it during scroll does not recompose the carousel on every frame.
 * Falls back to `0` when no items are visible instead of indexing into an empty list.
 *
 * @param lazyState the [LazyListState] attached to the horizontal `LazyRow`.
 * @param total total number of slides/items.
 */
@Composable
public fun rememberCarouselSelectedDot(lazyState: LazyListState, total: Int): State<Int> = remember(lazyState, total) {
    derivedStateOf {
        val layoutInfo = lazyState.layoutInfo
        val lastVisible = layoutInfo.visibleItemsInfo
        when {
            // This guard keeps coerceIn(0, total - 1) from getting an empty range when total is 0,
            // which would throw.
            total <= 1 -> 0
            lastVisible.isEmpty() -> 0
            // When several items fit on screen, firstVisibleItemIndex may never reach total - 1,
            // so the last dot is chosen once the last item's end edge lies within the viewport,
            // excluding the trailing content padding.
            lastVisible.last().let { item ->
                item.index == total - 1 &&
                    item.offset + item.size <= layoutInfo.viewportEndOffset - layoutInfo.afterContentPadding
            } -> total - 1
            else -> lazyState.firstVisibleItemIndex.coerceIn(0, total - 1)
        }
    }
}

/**
 * [ScrollState]-driven overload: maps the horizontal scroll fraction (0..1) onto a dot index for a
 * non-virtualized horizontal row (a [androidx.compose.foundation.layout.Row] inside a
 * [androidx.compose.foundation.horizontalScroll] host rather than a `LazyRow`).
 *
 * The state is [derivedStateOf]-backed so the caller recomposes only when the *integer* dot index
 * changes — same property as the [LazyListState] overload — instead of on every scroll pixel. It
 * also picks up changes of `maxValue` (content-vs-viewport) reactively.
 */
@Composable
public fun rememberCarouselSelectedDot(scrollState: ScrollState, total: Int): State<Int> = remember(scrollState, total) {
    derivedStateOf {
        val max = scrollState.maxValue
        // A max of 0 means the content fits inside the viewport. Returning early also avoids
        // dividing by zero.
        if (total <= 1 || max <= 0) {
            0
        } else {
            // For example, total = 4, value = 150 and max = 300 give a fraction of 0.5, and 0.5 *
            // 3 = 1.5 rounds to dot 2.
            val fraction = scrollState.value.toFloat() / max
            (fraction * (total - 1)).roundToInt().coerceIn(0, total - 1)
        }
    }
}

@Composable
private fun Dot(isSelected: Boolean, activeColor: Color, inactiveColor: Color) {
    // The selected dot is wider but keeps the same height. Both branches share one test tag, so
    // tests can count all dots.
    if (isSelected) {
        Box(
            modifier = Modifier
                .testTag("corriere-page-dots-dot")
                .width(PageDotsDefaults.SelectedWidth)
                .height(PageDotsDefaults.Size)
                .clip(CorriereFullShape)
                .background(activeColor),
        )
    } else {
        Box(
            modifier = Modifier
                .testTag("corriere-page-dots-dot")
                .size(PageDotsDefaults.Size)
                .clip(CorriereFullShape)
                .background(inactiveColor),
        )
    }
}

@Preview
@Composable
private fun CorrierePageDotsLightPreview() {
    CorriereTheme(darkTheme = false) {
        Box(
            Modifier
                .background(MaterialTheme.colorScheme.background)
                .padding(16.dp),
        ) {
            CorrierePageDots(total = 4, selected = 1)
        }
    }
}

@Preview
@Composable
private fun CorrierePageDotsDarkPreview() {
    CorriereTheme(darkTheme = true) {
        Box(
            Modifier
                .background(MaterialTheme.colorScheme.background)
                .padding(16.dp),
        ) {
            CorrierePageDots(total = 4, selected = 1)
        }
    }
}
