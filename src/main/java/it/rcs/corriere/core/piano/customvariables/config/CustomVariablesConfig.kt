/*
 * Holds the base URL the custom-variables Retrofit client is built against.
 */
package it.rcs.corriere.core.piano.customvariables.config

data class CustomVariablesConfig(
    val baseUrl: String,
)
