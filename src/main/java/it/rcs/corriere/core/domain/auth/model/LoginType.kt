package it.rcs.corriere.core.domain.auth.model

/**
 * How the user signed in. The enum name is persisted with the session and read back with
 * [valueOf].
 */
enum class LoginType {
    STANDARD,
    GOOGLE,
    FACEBOOK,
}
