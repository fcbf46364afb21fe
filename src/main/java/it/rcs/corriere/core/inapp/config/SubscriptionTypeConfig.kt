/*
 * Maps a subscription name to its categories and optional pid list.
 */
package it.rcs.corriere.core.inapp.config

data class SubscriptionTypeConfig(
    val subscriptionName: String,
    val categories: List<String>,
    val pids: List<String> = emptyList(),
)
