/*
 * Pairs a store type string with whether the offer is queued.
 */
package it.rcs.corriere.core.inapp.model.subscription

data class OfferMatch(
    val storeType: String,
    val isOfferQueued: Boolean
)
