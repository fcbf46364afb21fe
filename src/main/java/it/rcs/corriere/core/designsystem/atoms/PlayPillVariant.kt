/*
 * Closed set of style options for the play pill button, so a when over it needs no else branch.
 */
package it.rcs.corriere.core.designsystem.atoms

/**
 * Style variants for [PlayPillButton].
 */
sealed interface PlayPillVariant {
    data object Flat : PlayPillVariant
    data object Bordered : PlayPillVariant
    data object Live : PlayPillVariant
    data object Surface : PlayPillVariant
    data object SurfaceBordered : PlayPillVariant
}
