/*
 * Immutable value holding three string lists: pids, fullSubPids and supportedCountries.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class Subscriptions(
    val pids: List<String>,
    val fullSubPids: List<String>,
    val supportedCountries: List<String>
)
