/*
 * String constants used as test tags for the section detail root, loading, hard-error, web view,
 * snackbar host and menu tab row.
 */
package it.rcs.corriere.feature.home.sectiondetail

object SectionDetailContentTestTags {

    const val Root: String = "section-detail-content-root"

    const val Loading: String = "section-detail-content-loading"

    const val HardError: String = "section-detail-content-hard-error"

    const val WebView: String = "section-detail-content-webview"

    const val SnackbarHost: String = "section-detail-content-snackbar-host"

    const val MenuTabRow: String = "section-detail-menu-tab-row"
}
