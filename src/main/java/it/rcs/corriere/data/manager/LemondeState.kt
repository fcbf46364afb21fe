package it.rcs.corriere.data.manager

/**
 * The outcome of a check of the partner-subscription session: still valid, no longer valid, or
 * ended by the server so the user must be logged out.
 */
enum class LemondeState {
    SESSION_VALID,
    SESSION_INVALID,
    FORCE_LOGOUT
}
