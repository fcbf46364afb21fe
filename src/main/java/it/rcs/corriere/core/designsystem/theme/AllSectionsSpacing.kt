package it.rcs.corriere.core.designsystem.theme

import androidx.compose.ui.unit.dp

/**
 * Dimensioni e spaziatura usate nella sezione "tutte le sezioni": tessera riquadro, riga lista e layout.
 */
object AllSectionsSpacing {
    // ========== Feature Card (riquadro) ==========
    val featureCardCorner = FigmaSpacing.xl
    val featureCardBorderWidth = 1.dp
    val featureCardPaddingHorizontal = FigmaSpacing.sm
    val featureCardPaddingVertical = FigmaSpacing.md
    val featureCardTitleToDescriptionGap = FigmaSpacing.xs
    /** Cerchio dietro l’icona. */
    val featureCardIconCircleSize = 32.dp
    /**
     * This is kept apart from featureCardIconSize, so changing the circle does not resize the
     * icon.
     */
    val featureCardIconCircleBorder = 2.dp
    val featureCardIconSize = FigmaSpacing.lg

    // ========== Lista semplice (righe) ==========
    val listRowMinHeight = 56.dp
    val listRowPinIconSize = FigmaSpacing.lg
    val listRowTextToPinGap = FigmaSpacing.md          // padding left testo quando c'è il pin

    // ========== Layout gruppo/sezione — grid / espansione ==========
    val layoutHorizontalPadding = FigmaSpacing.md
    val layoutBlockVerticalSpacing = FigmaSpacing.lg
    /** Larghezza colonna griglia a 2 elementi = (larghezza - layoutTwoColumnGap) / 2 */
    val layoutTwoColumnGap = FigmaSpacing.md

    // ========== Titolo sezione ==========
    val layoutSectionRowVerticalGap = FigmaSpacing.none
    val layoutModifyLocalIconSize = FigmaSpacing.lg

    // ========== Misure tessera/riga ==========
    const val FEATURE_CARD_TITLE_MAX_LINES = 2
    const val FEATURE_CARD_DESCRIPTION_MAX_LINES = 3
    /**
     * The column-width rule on layoutTwoColumnGap assumes exactly two columns and one gap. More
     * columns would need (width - gap × (columns - 1)) / columns.
     */
    const val LAYOUT_COLUMNS = 2
}
