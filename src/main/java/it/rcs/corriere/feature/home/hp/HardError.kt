/*
 * Two error cases, network unavailable or generic, as a sealed interface.
 */
package it.rcs.corriere.feature.home.hp

sealed interface HardError {
    data object NetworkUnavailable : HardError
    data object Generic : HardError
}
