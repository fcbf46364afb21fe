package it.rcs.corriere.core.domain.auth.model

/**
 * Why a social sign-in failed: the user cancelled it, the device has no Play services, no account
 * is signed in on the device, or any other error.
 */
enum class SocialAuthFailureReason {
    CANCELLED,
    NO_PLAY_SERVICES,
    NO_ACCOUNT,
    GENERIC,
}
