package it.rcs.corriere.core.adv.api

/**
 * Richiesta load per interstitial full-screen (overlay modale):
 * ad unit, targeting, correlator e contentUrl opzionale.
 */
public data class InterstitialAdRequest(
    val adUnitId: String,
    val customTargeting: Map<String, String> = emptyMap(),
    val correlator: String = "",
    val contentUrl: String? = null,
)
