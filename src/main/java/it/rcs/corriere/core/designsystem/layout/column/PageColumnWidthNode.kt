package it.rcs.corriere.core.designsystem.layout.column

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrain

/**
 * Caps the child's width to the current page column. It reads LocalPageColumn, so it takes its
 * value from the nearest provider above it.
 */
internal class PageColumnWidthNode : Modifier.Node(),
    LayoutModifierNode,
    CompositionLocalConsumerModifierNode {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Leggo la colonna corrente dalla composition local.
        val column: PageColumn = currentValueOf(LocalPageColumn)

        // coerceAtLeast(0) keeps a negative column width out of Constraints, which would reject
        // it. Example: a 600dp column at density 2 gives maxWidth 1200px, and a 1000px parent
        // limit wins.
        val measured = measurable.measure(
            if (column.isActive) {
                // Limito la larghezza massima a quella della colonna, mai più largo del
                // parent (compito di constrain).
                constraints.constrain(Constraints(maxWidth = column.width.roundToPx().coerceAtLeast(0)))
            } else {
                // Nessuna colonna attiva: vincolo invariato, il nodo non fa nulla.
                constraints
            },
        )
        // Reports the child's own size, so it can be narrower than the parent. The child sits at
        // the start edge, and placeRelative mirrors that in RTL.
        return layout(measured.width, measured.height) {
            measured.placeRelative(x = 0, y = 0)
        }
    }
}
