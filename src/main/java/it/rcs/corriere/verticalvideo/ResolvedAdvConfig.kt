package it.rcs.corriere.verticalvideo

/** Parametri pubblicitari risolti. */
internal data class ResolvedAdvConfig(
    val baselineConfig: Map<String, String>,
    val adUnit: String?,
    val keyvaluesBase: String,
    val cadence: Int,
    val maxVerticalScroll: Int,
    val keyvalues2: String,
    val plcmt: String,
    val cmsid: String,
    val ppid: String,
    val rcsAdobeEcid: String,
    val limitedAds: String
)
