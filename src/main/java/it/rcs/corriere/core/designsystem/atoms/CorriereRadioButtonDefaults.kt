/*
 * Maps the radio button's outer size, ring width and dot size onto Spacing tokens.
 */
package it.rcs.corriere.core.designsystem.atoms

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Dimensioni del RadioButton Corriere.
 */
object CorriereRadioButtonDefaults {
    val Size = Spacing.lg
    val RingWidth = Spacing.xxs
    val DotSize = Spacing.base
}
