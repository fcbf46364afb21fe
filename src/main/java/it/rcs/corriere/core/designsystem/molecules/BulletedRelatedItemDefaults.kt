package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Riferimenti dimensionali usati dal modello bolletta.
 */
object BulletedRelatedItemDefaults {
    /**
     * The link icon is not square, unlike the square and play icons, so it needs both width and
     * height.
     */
    val LinkIconWidth: Dp = 15.dp
    val LinkIconHeight: Dp = 4.dp

    /** Lato dell'icona quadrata. */
    val SquareIconSize: Dp = 6.dp

    /** Lato dell'icona play. */
    val PlayIconSize: Dp = 13.dp

    /** Galleria 14x11. */
    val GalleryIconWidth: Dp = 14.dp
    val GalleryIconHeight: Dp = 11.dp

    /** Pennino 12x15. */
    val PenninoIconWidth: Dp = 12.dp
    val PenninoIconHeight: Dp = 15.dp

    /**
     * Y di centratura del bullet.
     */
    val BulletCenterY: Dp = 11.dp
}
