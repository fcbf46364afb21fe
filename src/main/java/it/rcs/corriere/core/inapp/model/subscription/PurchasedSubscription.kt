/*
 * Holds a pid together with its canAccess flag; both are required.
 */
package it.rcs.corriere.core.inapp.model.subscription

data class PurchasedSubscription(
    val pid: String,
    val canAccess: Boolean
)
