package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.ranges.coerceIn

/**
 * Altezza di un'opzione di un menu.
 * Se l'altezza intrinseca del contenuto supera il minimo Material del menu vale quella,
 * altrimenti la maggiore tra il minimo della riga ([rowMinHeight]) e l'altezza di una riga di testo.
 */
internal fun Modifier.optionRowHeight(rowMinHeight: Dp, labelLineHeight: Dp): Modifier {
    // A NaN line height, such as Dp.Unspecified, counts as zero, so only rowMinHeight applies.
    val line = if (labelLineHeight.value.isNaN()) 0.dp else labelLineHeight
    return layout { measurable, constraints ->
        val wrapHeightPx = measurable.minIntrinsicHeight(
            if (constraints.hasBoundedWidth) constraints.maxWidth else Int.MAX_VALUE,
        )
        // The result is clamped to the incoming constraints, so a parent limit still wins over the
        // computed height.
        val heightPx = optionRowHeightPx(
            intrinsicHeightPx = wrapHeightPx,
            materialMinHeightPx = MaterialMenuItemMinHeight.roundToPx(),
            rowMinHeightPx = rowMinHeight.roundToPx(),
            singleLineHeightPx = line.roundToPx(),
        ).coerceIn(constraints.minHeight, constraints.maxHeight)
        // Measuring with a fixed height makes the child take exactly heightPx.
        val placeable = measurable.measure(
            constraints.copy(minHeight = heightPx, maxHeight = heightPx),
        )
        layout(placeable.width, placeable.height) { placeable.place(0, 0) }
    }
}

/** Altezza minima Material di una voce di menu. */
internal val MaterialMenuItemMinHeight: Dp = 48.dp

/**
 * Altezza di una riga di un menu, in funzione del suo contenuto e del wrap.
 *
 * @param intrinsicHeightPx altezza intrinseca minima del contenuto.
 * @param materialMinHeightPx il minimo Material di una voce di menu.
 * @param rowMinHeightPx minimo dichiarato per la riga.
 * @param singleLineHeightPx altezza di una riga di testo della label.
 */
internal fun optionRowHeightPx(
    intrinsicHeightPx: Int,
    materialMinHeightPx: Int,
    rowMinHeightPx: Int,
    singleLineHeightPx: Int,
): Int {
    if (intrinsicHeightPx > materialMinHeightPx) return intrinsicHeightPx
    return max(rowMinHeightPx, singleLineHeightPx)
}
