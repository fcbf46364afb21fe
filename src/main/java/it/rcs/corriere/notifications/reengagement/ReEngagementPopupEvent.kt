/*
 * Events the overlay sends into the popup view model.
 */
package it.rcs.corriere.notifications.reengagement

sealed interface ReEngagementPopupEvent {
    data object Initialize : ReEngagementPopupEvent
    data object CtaClicked : ReEngagementPopupEvent
    data object Dismissed : ReEngagementPopupEvent
}
