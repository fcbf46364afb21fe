package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Tag di test per i diversi tipi di sezione nidificata.
 */
data class SectionChildTestTags(
    val nestedCarousel: String,
    val nestedVerticalSection: String,
    val nestedPremiumModule: String,
)
