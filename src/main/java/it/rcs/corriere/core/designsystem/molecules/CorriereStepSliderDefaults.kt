package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Token dimensionali di [CorriereStepSlider]: i cerchi ([DotSize]), il tratto
 * ([TrackThickness]), il gap tra glifo e tratto, il pollice ([ThumbSize] con [ThumbElevation]
 * di rilievo) e le misure del contenitore. Qui c'è solo geometria e numeri.
 */
public object CorriereStepSliderDefaults {
    /** Diametro dei cerchi (glifi e tacche interne), allineato a [Spacing.base]. */
    val DotSize: Dp = Spacing.base

    /** Spessore del tratto. */
    val TrackThickness: Dp = Spacing.xs

    /** Respiro tra il glifo e le estremità del tratto. */
    val GlyphToTrackSpacing: Dp = Spacing.md

    /** Diametro del pollice (rotondo). */
    val ThumbSize: Dp = 28.dp

    /** Rilievo del pollice. */
    val ThumbElevation: Dp = Spacing.xs

    /** Padding orizzontale del contenitore, allineato a [Spacing.base]. */
    val ContainerHorizontalPadding: Dp = Spacing.base

    /** Altezza minima dell'area di tocco. */
    val MinTouchHeight: Dp = 48.dp

    /** Altezza della riga del selettore. */
    val ContainerHeight: Dp = 52.dp

    /** Padding verticale del contenitore: centra l'area di tocco nella riga alta [ContainerHeight]. */
    val ContainerVerticalPadding: Dp = (ContainerHeight - MinTouchHeight) / 2f
}
