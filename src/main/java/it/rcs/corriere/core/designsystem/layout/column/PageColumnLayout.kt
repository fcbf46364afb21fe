package it.rcs.corriere.core.designsystem.layout.column

import kotlin.math.min

/**
 * Costanti e formule della colonna pagina.
 *
 * - Finestra larga (≥ 700dp): margine pari al 15% del viewport PER LATO, larghezza utile = resto,
 *   larghezza carta modale = min(580, larghezza utile).
 * - Finestra stretta (< 700dp): nessuna colonna, nessun margine.
 */
object PageColumnLayout {
    /**
     * The limit is inclusive. A 700dp window gives a 105dp margin and a 490dp column. Non-finite
     * widths, including NaN, never activate the column.
     */
    const val MIN_WINDOW_WIDTH_DP: Float = 700f
    const val MARGIN_RATIO: Float = 0.15f
    /**
     * The card stays equal to the column until the window reaches about 828.6dp (580 / 0.7). Above
     * that it stays fixed at 580.
     */
    const val CARD_WIDTH_DP: Float = 580f

    /** True se la colonna pagina va attiva per questa larghezza finestra. */
    fun isActive(windowWidthDp: Float): Boolean =
        windowWidthDp.isFinite() && windowWidthDp >= MIN_WINDOW_WIDTH_DP

    /** Margine orizzontale per lato (0 quando la colonna non è attiva). */
    fun horizontalMarginDp(windowWidthDp: Float): Float =
        if (isActive(windowWidthDp)) windowWidthDp * MARGIN_RATIO else 0f

    /** Larghezza utile tra i due margini. */
    fun columnWidthDp(windowWidthDp: Float): Float =
        if (isActive(windowWidthDp)) windowWidthDp - 2f * horizontalMarginDp(windowWidthDp) else 0f

    /**
     * Larghezza carta operativa: min(580, columnWidth); 0 quando la colonna non è attiva.
     */
    fun cardWidthDp(windowWidthDp: Float): Float =
        if (isActive(windowWidthDp)) min(CARD_WIDTH_DP, columnWidthDp(windowWidthDp)) else 0f
}
