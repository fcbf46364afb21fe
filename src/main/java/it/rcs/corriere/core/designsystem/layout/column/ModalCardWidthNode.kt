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
 * [Modifier.Node] che fissa la larghezza del contenuto di una modale a
 * [PageColumn.cardWidth].
 *
 * Niente restrizione verticale: l'altezza resta dettata dal contenuto.
 *
 * Fuori dalla colonna ([PageColumn.isActive] = false) sopravvive tale e
 * quale la constraint entrante.
 */
internal class ModalCardWidthNode :
    Modifier.Node(),
    LayoutModifierNode,
    CompositionLocalConsumerModifierNode {

    /**
     * The parent's bounds win. If the parent allows less than cardWidth, `constrain` clamps the
     * fixed width to the parent's max. If the minimum is larger, the card is widened to that
     * minimum.
     */
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val column = currentValueOf(LocalPageColumn)
        val effectiveConstraints = if (column.isActive) {
            // This branch only runs when the column is active, so cardWidth is a real value here
            // and never Unspecified. `coerceAtLeast(0)` keeps `fixedWidth` from getting a negative
            // size.
            constraints.constrain(
                Constraints.fixedWidth(
                    column.cardWidth.roundToPx().coerceAtLeast(0),
                ),
            )
        } else {
            constraints
        }

        val placeable = measurable.measure(effectiveConstraints)

        // The node reports the child's own size, and that size already lies within the incoming
        // constraints.
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(x = 0, y = 0)
        }
    }
}
