package it.rcs.corriere.core.adv.liveramp

/**
 * Signal that asks [LiveRampIdentityCoordinator] to evaluate the LiveRamp identity.
 */
enum class LiveRampTrigger {
    COLD_START,
    AUTH_CHANGED,
    CONSENT_CHANGED,
    CONSENT_RESOLVED,
    FOREGROUND,
}
