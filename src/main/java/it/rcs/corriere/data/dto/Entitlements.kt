/*
 * One entitlement: its source, product identifiers and subscription token.
 */
package it.rcs.corriere.data.dto

data class Entitlements(
    val source: String,
    val products: List<String>,
    val subscriptionToken: String
)
