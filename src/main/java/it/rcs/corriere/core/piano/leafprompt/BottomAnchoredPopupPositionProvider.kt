package it.rcs.corriere.core.piano.leafprompt

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Posiziona il popup in basso al centro della finestra (centrato
 * orizzontalmente, ancorato al bordo inferiore con [bottomOffsetPx] di margine).
 * Il box che contiene la maninafoglia in [LeafManinaOverlay] è largo
 * `screenWidth - 2*HORIZONTAL_MARGIN`, quindi visivamente produce margini
 * laterali uguali.
 */
internal class BottomAnchoredPopupPositionProvider(
    private val bottomOffsetPx: Int,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Anchor bounds and layout direction are ignored, so placement depends only on the window:
        // window 1080, popup 1000 gives x = 40.
        val x = (windowSize.width - popupContentSize.width) / 2
        // Clamping keeps the top edge inside the window when the popup is taller than the space
        // above the margin.
        val y = (windowSize.height - popupContentSize.height - bottomOffsetPx).coerceAtLeast(0)
        return IntOffset(x, y)
    }
}
