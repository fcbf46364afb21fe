package it.rcs.corriere.feature.giochi.ui

/**
 * Tag di test stabili per il pannello Giochi.
 *
 * Centralizzati qui per condivisione tra composable (es. [GiochiErrorContent])
 * e test.
 */
object GiochiTestTags {
    /**
     * Tests match these string values, so renaming one breaks lookups with no compile error.
     */
    const val LOADING = "giochi_loading"
    const val ERROR_ROOT = "giochi_error_root"
    const val WEBVIEW_HOST = "giochi_webview_host"
}
