/*
 * Pairs a required enabled flag with an optional integer check interval.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class ConcurrentAccess(
    val concurrentAccessEnabled: Boolean,
    val concurrentCheckInterval: Int?
)
