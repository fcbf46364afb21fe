package it.rcs.corriere.core.designsystem.layout.column

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Snapshot del contesto colonna pagina.
 *
 * [PageColumn.Off] è il default di [LocalPageColumn]: i modifier di colonna
 * diventano no-op.
 *
 * Le dimensioni sono calcolate da [forWindowWidth] in base al breakpoint:
 * - [horizontalMargin] = 15% per lato (symmetric).
 * - [width] = larghezza utile tra i due margini (= windowWidth − 2 × margin).
 * - [cardWidth] = min(580, width) — la larghezza contenuto delle modali.
 */
data class PageColumn(
    val isActive: Boolean,
    val horizontalMargin: Dp,
    val width: Dp,
    val cardWidth: Dp,
) {
    companion object {
        /**
         * Width and cardWidth are Unspecified here. Check isActive before turning them into
         * pixels.
         */
        val Off = PageColumn(
            isActive = false,
            horizontalMargin = 0.dp,
            width = Dp.Unspecified,
            cardWidth = Dp.Unspecified,
        )

        /**
         * Example: a 1000dp window gives a 150dp margin, a 700dp width and a 580dp cardWidth.
         * Narrow or non-finite widths return Off.
         */
        fun forWindowWidth(windowWidth: Dp): PageColumn {
            if (!PageColumnLayout.isActive(windowWidth.value)) return Off
            return PageColumn(
                isActive = true,
                horizontalMargin = PageColumnLayout.horizontalMarginDp(windowWidth.value).dp,
                width = PageColumnLayout.columnWidthDp(windowWidth.value).dp,
                cardWidth = PageColumnLayout.cardWidthDp(windowWidth.value).dp,
            )
        }
    }
}
