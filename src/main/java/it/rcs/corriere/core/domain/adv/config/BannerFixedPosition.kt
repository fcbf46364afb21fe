package it.rcs.corriere.core.domain.adv.config

/**
 * Posizione "fissa" del banner rispetto allo schermo.
 */
sealed interface BannerFixedPosition {
    /**
     * Sealed, so a when over Top and Bottom needs no else branch.
     */
    data object Top : BannerFixedPosition
    data object Bottom : BannerFixedPosition
}
