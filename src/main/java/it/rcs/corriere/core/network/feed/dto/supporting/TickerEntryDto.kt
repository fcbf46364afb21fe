package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.Serializable

/**
 * Decoding an entry without a label fails, since it has no default.
 */
@Serializable
internal data class TickerEntryDto(
    val label: String,
)
