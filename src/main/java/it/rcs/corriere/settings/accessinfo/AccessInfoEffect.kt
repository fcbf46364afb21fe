/*
 * One-off effects for the Access Info screen; NavigateBack is the only one.
 */
package it.rcs.corriere.settings.accessinfo

sealed interface AccessInfoEffect {
    data object NavigateBack : AccessInfoEffect
}
