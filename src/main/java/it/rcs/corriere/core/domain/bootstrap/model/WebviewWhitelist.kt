/*
 * Immutable data holder pairing a list of whitelist paths with URL exceptions.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class WebviewWhitelist(
    val whitelistPaths: List<String>,
    val urlExceptions: List<String>
)
