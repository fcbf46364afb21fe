package it.rcs.corriere.core.designsystem.components.editorial

/**
 * `testTag`s condivisi da [PremiumModule] per gli assertion UI test.
 */
object PremiumModuleTestTags {
    /** Il root del modulo premium (titolo opzionale + item impilati). */
    const val Root: String = "premium-module-root"

    /** Il titolo del modulo (opzionale). */
    const val Title: String = "premium-module-title"

    /** Il divider 1dp tra due item consecutivi. */
    const val ItemDivider: String = "premium-module-item-divider"
}
