package it.rcs.corriere.core.notifications.config

/**
 * Configuration values forwarded to the Firebase SDK at runtime.
 *
 *  - [apiKey]: the Firebase API key.
 */
data class FirebaseInstanceConfig(
    val apiKey: String,
)
