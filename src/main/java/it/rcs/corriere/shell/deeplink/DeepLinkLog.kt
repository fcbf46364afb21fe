package it.rcs.corriere.shell.deeplink

/**
 * Tag Logcat condiviso dai punti di routing deep-link.
 */
internal object DeepLinkLog {
    /**
     * One tag lets all deep-link routing logs be filtered together.
     */
    const val TAG = "DeepLinkRouting"
}
