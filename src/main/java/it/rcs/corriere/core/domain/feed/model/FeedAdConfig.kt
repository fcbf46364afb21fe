/*
 * Immutable value holding a single ad unit string for feed ads.
 */
package it.rcs.corriere.core.domain.feed.model

/**
 * Equality and hashing come from the data class, so two configs with the same adUnit compare
 * equal.
 */
data class FeedAdConfig(
    val adUnit: String,
)
