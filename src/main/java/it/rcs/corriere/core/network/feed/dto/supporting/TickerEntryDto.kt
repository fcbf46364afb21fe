/*
 * Serializable ticker entry holding just a required label, so decoding fails if the label is
 * missing.
 */
package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.Serializable

@Serializable
data class TickerEntryDto(
    val label: String,
)
