package it.rcs.corriere.foreground

/**
 * Repeated markPending calls collapse into a single pending refresh.
 */
class PendingSubscriptionRefreshHolder {
    private var pending: Boolean = false

    fun markPending() {
        pending = true
    }

    // Returns whether a refresh was pending and resets the flag.
    fun consumePending(): Boolean {
        val was = pending
        pending = false
        return was
    }
}
