/*
 * Holds an access flag and a product type, each written out as a cookie value.
 */
package it.rcs.corriere.core.domain.webview.subscription

data class SubscriptionAccessResult(
  val canAccess: Boolean,
  val productType: String,
)
