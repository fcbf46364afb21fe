package it.rcs.corriere.core.piano.leafprompt

/**
 * What the Piano prompt of an article leaf may do: decide the paywall ([PAYWALL]) or show only
 * promotional content ([PROMO_ONLY]).
 */
enum class LeafPromptMode {
    PAYWALL,
    PROMO_ONLY,
}
