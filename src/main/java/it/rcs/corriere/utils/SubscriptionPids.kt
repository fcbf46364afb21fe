/*
 * Groups five short string codes as constants for shared reference.
 */
package it.rcs.corriere.utils

object SubscriptionPids {
    const val DE  = "DE"
    const val GM  = "GM"
    const val LLT = "LLT"
    const val NVGPREM = "NVGPREM"
    const val PO = "PO"
}
