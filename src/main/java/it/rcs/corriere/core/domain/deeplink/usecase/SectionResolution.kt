package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * Result of resolving a section identifier to app navigation targets.
 */
sealed interface SectionResolution {
    data class Tab(
        val tabId: String,
    ) : SectionResolution

    data class Detail(
        val sectionId: String,
    ) : SectionResolution

    data object Unresolved : SectionResolution
}
