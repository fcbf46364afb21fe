/*
 * One-shot effects the popup view model sends for the UI to perform.
 */
package it.rcs.corriere.notifications.reengagement

sealed interface ReEngagementPopupEffect {
    data object OpenSystemSettings : ReEngagementPopupEffect
}
