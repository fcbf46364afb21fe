/*
 * Pairs a subscription access model with the user's entitlement status.
 */
package it.rcs.corriere.data.dto

import it.rcs.libraries.inapp.entities.subscriptions.Subscriptions

data class FamilyAccount(
    var model: Subscriptions.AccessModelTypes,
    val userEntitled: Subscriptions.EntitlementStatus,
)
