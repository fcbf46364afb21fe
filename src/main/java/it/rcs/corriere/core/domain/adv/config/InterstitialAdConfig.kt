package it.rcs.corriere.core.domain.adv.config

/**
 * Configurazione di un interstitial: ad unit e targeting personalizzato.
 */
data class InterstitialAdConfig(
    val adUnitId: String,
    val customTargeting: Map<String, String> = emptyMap(),
)
