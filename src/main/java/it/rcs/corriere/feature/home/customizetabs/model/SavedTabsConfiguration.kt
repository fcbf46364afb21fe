package it.rcs.corriere.feature.home.customizetabs.model

/**
 * Snapshot of the tabs order persisted on save. Only [orderedCategoryIds] is meaningful.
 */
data class SavedTabsConfiguration(
    val orderedCategoryIds: List<String>,
)
