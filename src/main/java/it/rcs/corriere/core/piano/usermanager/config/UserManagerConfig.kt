/*
 * Holds the base URL that the user manager is configured with.
 */
package it.rcs.corriere.core.piano.usermanager.config

data class UserManagerConfig(
    val baseUrl: String
)
