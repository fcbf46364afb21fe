package it.rcs.corriere.core.domain.network

/**
 * Single-shot connectivity probe.
 */
interface NetworkMonitor {
    /**
     * Reports connectivity at call time only; nothing here announces later changes, so callers
     * poll again.
     */
    fun isOnline(): Boolean
}
