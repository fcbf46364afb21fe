package it.rcs.corriere.core.designsystem.layout.column

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset

/**
 * [Modifier.Node] che aggiunge a sinistra e a destra del contenuto il margine
 * orizzontale di [LocalPageColumn] (`horizontalMargin`), come un
 * `padding(horizontal = …)`. No-op fuori dalla colonna.
 */
internal class PageColumnPaddingNode :
    Modifier.Node(),
    LayoutModifierNode,
    CompositionLocalConsumerModifierNode {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val column = currentValueOf(LocalPageColumn)
        // The margin is rounded once and used for both sides, so the offset, outer width and x
        // position agree. Zero when inactive makes this a pass-through.
        val leftDp = if (column.isActive) column.horizontalMargin.roundToPx() else 0
        val rightDp = leftDp
        // `offset` keeps the maximum width at zero or more. If the parent is narrower than both
        // margins, the child gets zero width, and the outer width is clamped back.
        val horizontalPx = leftDp + rightDp

        // Misura il figlio con i vincoli ridotti dei due margini (= area contenuto).
        val placeable = measurable.measure(
            constraints.offset(horizontal = -horizontalPx),
        )
        // L'area totale è child + 2*margin.
        val outerWidth = constraints.constrainWidth(placeable.width + horizontalPx)
        // Height is not padded. It is only clamped to the incoming bounds.
        val outerHeight = constraints.constrainHeight(placeable.height)

        return layout(outerWidth, outerHeight) {
            // Both sides are equal, so right-to-left mirroring by placeRelative leaves the result
            // unchanged.
            placeable.placeRelative(x = leftDp, y = 0)
        }
    }
}
