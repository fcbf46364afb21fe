package it.rcs.corriere.core.adv.liveramp.identity

/**
 * Why no LiveRamp identity may be held: consent missing, the request was not allowed, the user
 * opted out, or the placement configuration is wrong.
 */
enum class LiveRampBlockReason {
    CONSENT_MISSING,
    NOT_ALLOWED,
    OPTED_OUT,
    CONFIGURATION_ERROR,
}
