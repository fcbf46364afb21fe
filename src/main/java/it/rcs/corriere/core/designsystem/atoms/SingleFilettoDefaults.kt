package it.rcs.corriere.core.designsystem.atoms

/**
 * Values come from DoubleFilettoDefaults, so changing those changes these too.
 */
object SingleFilettoDefaults {

    /** Single tonal accent stripe width (aligned with [DoubleFilettoDefaults.ThicknessSmall]). */
    val Thickness = DoubleFilettoDefaults.ThicknessSmall

    /** Matches the corner radius used by [DoubleFilettoDefaults]. */
    val CornerRadius = DoubleFilettoDefaults.CornerRadius
}
