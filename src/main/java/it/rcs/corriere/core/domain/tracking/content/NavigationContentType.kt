package it.rcs.corriere.core.domain.tracking.content

/**
 * Shares its KEY with ContentTypeTaxonomy, so navigation values and leaf values land in the same
 * attribute.
 */
object NavigationContentType {
    /**
     * Canonical `cor.content_type` values for navigation surfaces (tab / section chrome).
     *
     * Do not use [ContentTypeTaxonomy] values (`articolo`, `video`, …) here — those apply to
     * leaf articles. Navigation uses structural values: `home`, `section`, `sub-section`.
     */
    const val KEY = "cor.content_type"

    /** Homepage chrome surface. */
    const val HOME = "home"

    /** Top-level section (tab) chrome. */
    const val SECTION = "section"

    /** Sub-section (feed under a section) chrome. */
    const val SUB_SECTION = "sub-section"

    fun resolve(isHomepage: Boolean, hasSubSection: Boolean): String =
        when {
            // Homepage takes precedence, so resolve(true, true) returns "home", not "sub-section".
            isHomepage -> HOME
            hasSubSection -> SUB_SECTION
            else -> SECTION
        }
}
