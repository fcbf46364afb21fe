/*
 * Internal constant holding the token status string for an expired session.
 */
package it.rcs.corriere.core.runa.error

internal object RunaTokenStatus {
    const val SESSION_EXPIRED = "session_expired"
}
