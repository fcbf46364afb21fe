package it.rcs.corriere.core.domain.tracking.model

/**
 * Sign-in method reported by the tracking adapters; [value] is the string sent as the login or
 * registration method.
 */
enum class AuthMethod(val value: String) {
    STANDARD("standard"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
}
