/*
 * Payload-free events for the subscription detail screen; each is one shared data object instance.
 */
package it.rcs.corriere.settings.subscriptiondetail

sealed interface SubscriptionDetailEvent {
    data object Initialize : SubscriptionDetailEvent

    data object OpenAreaPersonale : SubscriptionDetailEvent

    data object BackClicked : SubscriptionDetailEvent
}
