/*
 * Closed set of events for the concurrent access flow: two carry data, a surface flag and an
 * email, and the other four are singletons.
 */
package it.rcs.corriere.shell.concurrent

/**
 * Being sealed, a when over these events can be exhaustive without an else branch.
 */
sealed interface ConcurrentAccessEvent {
    data class ConcurrentAccessSurfaceChanged(
        val isOnConcurrentAccessSurface: Boolean,
    ) : ConcurrentAccessEvent
    data object DetailsExpanded : ConcurrentAccessEvent
    data object DismissDialog : ConcurrentAccessEvent
    data object ContinueReading : ConcurrentAccessEvent
    data class ChangePassword(val email: String) : ConcurrentAccessEvent
    data object ForceLogoutAlertConfirmed : ConcurrentAccessEvent
}
