/*
 * Carries a Prebid account id, server and cache URLs, and config ids keyed by size string, empty
 * by default.
 */
package it.rcs.corriere.core.adv.dfp.model

data class PrebidConfigPayload(
    val accountId: String,
    val serverUrl: String,
    val cacheUrl: String,
    val configIdsBySize: Map<String, String> = emptyMap()
)
