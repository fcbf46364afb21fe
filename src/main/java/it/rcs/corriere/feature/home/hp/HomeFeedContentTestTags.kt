package it.rcs.corriere.feature.home.hp

/** Stable test tags for home feed content UI tests. */
object HomeFeedContentTestTags {
    const val Root = "home-feed-content-root"
    const val Loading = "home-feed-content-loading"
    /**
     * A string tag, separate from the HardError interface in this package.
     */
    const val HardError = "home-feed-content-hard-error"
    const val SnackbarHost = "home-feed-content-snackbar-host"
}
