package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Test tag constants for [CorriereSectionHeader].
 */
object CorriereSectionHeaderTestTags {
    /** Tagged on the header root. */
    const val Root: String = "corriere-section-header-root"

    /** Tagged on the title row. */
    const val Title: String = "corriere-section-header-title"

    /** Tagged on the `seeAll` button. */
    const val SeeAllButton: String = "corriere-section-header-see-all"
}
