/*
 * Popup UI state; both flags default to false, so the dialog starts hidden.
 */
package it.rcs.corriere.notifications.reengagement

data class ReEngagementPopupState(
    val isVisible: Boolean = false,
    val isRequestingPermission: Boolean = false,
)
