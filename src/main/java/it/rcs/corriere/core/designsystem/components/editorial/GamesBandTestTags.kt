package it.rcs.corriere.core.designsystem.components.editorial

/** Tag di test per [GamesBand]. */
object GamesBandTestTags {
    /**
     * The games-band- prefix keeps these tags apart from other components' tags.
     */
    const val Root: String = "games-band-root"

    const val Header: String = "games-band-header"

    const val Card: String = "games-band-card"
}
