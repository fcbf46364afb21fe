package it.rcs.corriere.core.adv.dfp.cache

/**
 * Internal model for DFP configuration.
 *
 * [rawJson] is the full JSON body of the configuration.
 * [lastUpdatedTimestampMillis] indicates when the configuration was last updated.
 */
data class DfpConfigCacheEntry(
    val rawJson: String,
    val lastUpdatedTimestampMillis: Long,
)
