/*
 * A closed set of three session-check outcomes, so a when over them can be exhaustive.
 */
package it.rcs.corriere.core.domain.concurrent.model

sealed interface ConcurrentSessionEvent {
    data object SessionValid : ConcurrentSessionEvent
    data object ForceLogout : ConcurrentSessionEvent
    data object SessionInvalid : ConcurrentSessionEvent
}
