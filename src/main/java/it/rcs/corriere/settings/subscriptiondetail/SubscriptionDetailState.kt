/*
 * Immutable UI state for subscription details, defaulting to an empty product name and an
 * unauthenticated user.
 */
package it.rcs.corriere.settings.subscriptiondetail

data class SubscriptionDetailState(
    val productName: String = "",
    val isAuthenticated: Boolean = false,
)
