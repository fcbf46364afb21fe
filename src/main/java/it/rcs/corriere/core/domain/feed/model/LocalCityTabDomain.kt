package it.rcs.corriere.core.domain.feed.model

/**
 * One city tab of a local section header.
 */
data class LocalCityTabDomain(
    val id: String,
    val label: String,
)
