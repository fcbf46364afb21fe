package it.rcs.corriere.core.adv.dfp.model

/**
 * Ad format of a DFP type entry (`"banner"` / `"interstitial"` on the wire).
 */
enum class AdvFormatType {
    BANNER,
    INTERSTITIAL,
}
