package it.rcs.corriere.feature.audio.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import kotlin.math.roundToInt

/**
 * Adds bottom padding equal to the portion of the keyboard that visually overlaps
 * this composable's bounds.
 *
 * Approach: take `WindowInsets.ime.bottom` and subtract the vertical space between the
 * composable's bottom edge and the bottom of the window container (measured as
 * `containerHeight - composableBottomInWindow`). The result, clamped at 0, is the padding
 * that keeps the composable's content above the keyboard.
 */
fun Modifier.imeOverlapPadding(): Modifier = composed {
    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current
    val containerHeight = windowInfo.containerSize.height
    val imeBottom = WindowInsets.ime.getBottom(density)
    // Holds the gap in pixels between this composable's bottom and the container's bottom, not the
    // bottom edge itself; it stays 0 until first placement.
    val composableBottom = remember { mutableIntStateOf(0) }
    // With a 900 px keyboard and a 300 px gap, the padding is 600 px; a gap at least as tall as
    // the keyboard gives 0.
    val amountVisible = (imeBottom - composableBottom.intValue).coerceAtLeast(0)
    this
        .onGloballyPositioned { lc ->
            val bottom = lc.boundsInWindow().bottom.roundToInt()
            // A negative gap is clamped, so padding never exceeds the keyboard inset.
            composableBottom.intValue = (containerHeight - bottom).coerceAtLeast(0)
        }
        .padding(bottom = with(density) { amountVisible.toDp() })
}
