package it.rcs.corriere.core.domain.feed.audio.state

/**
 * Age of a cached audio feed against its refresh interval; [UNKNOWN] when it has no interval.
 */
enum class Staleness {
    FRESH,
    STALE,
    UNKNOWN,
}
