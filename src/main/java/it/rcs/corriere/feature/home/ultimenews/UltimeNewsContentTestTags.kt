/*
 * Fixed strings that UI tests use to find the Ultime News content root and the element shown for
 * each body state.
 */
package it.rcs.corriere.feature.home.ultimenews

/**
 * Test tags for the Ultime News content body and its body kinds.
 */
object UltimeNewsContentTestTags {
    /**
     * The eight tags after Root pair by name with the eight UltimeNewsBodyKind values.
     */
    const val Root = "ultime-news-content-root"
    const val Loading = "ultime-news-content-loading"
    const val HardError = "ultime-news-content-hard-error"
    const val UrlMissing = "ultime-news-content-url-missing"
    const val EmptyNoFollowedFirme = "ultime-news-content-empty-no-followed-firme"
    const val EmptyFirmeNoUpdates = "ultime-news-content-empty-firme-no-updates"
    const val EmptyFiltered = "ultime-news-content-empty-filtered"
    const val EmptyGlobal = "ultime-news-content-empty-global"
    const val List = "ultime-news-content-list"
}
