package it.rcs.corriere.core.domain.adv.config

/**
 * Richiesta di formato adattivo inline: larghezza del contenitore e altezza
 * massima consentita.
 */
data class AdaptiveBannerRequest(
    val widthDp: Int,
    val maxHeightDp: Int,
) {
    /**
     * Width 360 and max height 250 print as "inline(360x250)".
     */
    override fun toString(): String = "inline(${widthDp}x$maxHeightDp)"
}
