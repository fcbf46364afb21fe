package it.rcs.corriere.feature.home.sectionfeed

/**
 * Test tags for [SectionFeedContent], shared by the production code and the Compose UI tests.
 */
internal object SectionFeedContentTestTags {
    /**
     * Tests find nodes by these exact strings, so a rename must be matched in the UI tests.
     */
    const val Root = "section-feed-content-root"
    const val Loading = "section-feed-content-loading"
    const val HardError = "section-feed-content-hard-error"

    /** Tag of the Snackbar host used for [SectionFeedContent] errors. */
    const val SnackbarHost = "section-feed-content-snackbar-host"
}
