package it.rcs.corriere.core.domain.feed.state

/**
 * Age of a cached feed against its refresh interval; [UNKNOWN] when the feed has no interval.
 */
enum class Staleness {
    FRESH,
    STALE,
    UNKNOWN,
}
