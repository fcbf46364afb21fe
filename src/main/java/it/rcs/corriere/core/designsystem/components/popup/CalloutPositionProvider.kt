package it.rcs.corriere.core.designsystem.components.popup

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Calcola la posizione assoluta della finestra popup (body) e notifica tramite [onResolved] il lato
 * della coda e la x della punta rispetto al bordo sinistro del body.
 *
 * Se [anchorOverride] è valorizzato, viene usato al posto dei bounds dell'ancora passati da Compose.
 *
 * Regole di layout:
 * - Distanza verticale = [CorriereCalloutDefaults.verticalGap]
 * - Margine laterale schermo = [CorriereCalloutDefaults.horizontalScreenMargin]
 * - La punta si allinea al centro orizzontale dell'ancora tranne vicino ai bordi dello
 *   schermo, dove il body viene bloccato ai margini invece di uscire e tagliarsi via.
 * - Lato: sotto l'ancora se c'è spazio o se sotto c'è più spazio che sopra, altrimenti sopra.
 */
internal class CalloutPositionProvider(
    density: Density,
    private val anchorOverride: IntRect?,
    private val alignment: CalloutAlignment = CalloutAlignment.End,
    private val onResolved: (side: CalloutTailSide, tipOffsetX: Float) -> Unit,
) : PopupPositionProvider {

    /**
     * Pixel sizes are fixed at construction from the given density, so a density change needs a
     * new provider.
     */
    private val tailBaseHalfPx = density.run { CorriereCalloutDefaults.tailBaseWidth.toPx() / 2f }
    private val cornerRadiusPx = density.run { CorriereCalloutDefaults.cornerRadius.toPx() }
    private val verticalGapPx = density.run { CorriereCalloutDefaults.verticalGap.roundToPx() }
    private val screenMarginPx = density.run { CorriereCalloutDefaults.horizontalScreenMargin.roundToPx() }

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        return resolvePosition(
            anchorBounds = anchorOverride ?: anchorBounds,
            windowSize = windowSize,
            popupContentSize = popupContentSize
        )
    }

    private fun resolvePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        popupContentSize: IntSize
    ): IntOffset {
        // Integer division: an odd anchor width puts the centre half a pixel left.
        val anchorCenterX = anchorBounds.left + anchorBounds.width / 2
        // Posizione della punta nel body: con End il centro della coda sta prima dell'angolo
        // arrotondato finale (raggio angolo + metà base), con Center al centro del body.
        val contentTipOffset = when (alignment) {
            // At density 1 with 280 px content, the tip sits at 280 - 24 - 10 = 246, so an anchor
            // centre of 300 gives a left edge of 54 before clamping.
            CalloutAlignment.End -> popupContentSize.width - cornerRadiusPx - tailBaseHalfPx
            CalloutAlignment.Center -> popupContentSize.width / 2f
        }
        // Stringi al margine schermo su entrambi i lati così il body resta all'interno sui bordi.
        val unconstrainedLeft = windowSize.width - popupContentSize.width
        // The floor keeps the clamp range non-empty when the content is wider than the window
        // minus margins, where coerceIn would throw; the body is then pinned at the left margin.
        val maxLeftEdge = (unconstrainedLeft - screenMarginPx).coerceAtLeast(screenMarginPx)
        val targetLeft = (anchorCenterX - contentTipOffset).toInt().coerceIn(screenMarginPx, maxLeftEdge)
        val spaceBelow = windowSize.height - anchorBounds.bottom
        val side: CalloutTailSide
        val top: Int
        if (spaceBelow >= popupContentSize.height || anchorBounds.top < spaceBelow) {
            side = CalloutTailSide.Top
            top = anchorBounds.bottom + verticalGapPx
        } else {
            side = CalloutTailSide.Bottom
            // This can go negative when the content is taller than the space above the anchor.
            top = anchorBounds.top - popupContentSize.height - verticalGapPx
        }
        // La punta è sempre rivolta all'ancora; la sua x rispetto al bordo sinistro del body segue
        // dalla posizione finale della finestra, anche se il margine schermo l'ha spinta verso un lato.
        onResolved(side, (anchorCenterX - targetLeft).toFloat())
        return IntOffset(targetLeft, top)
    }
}
