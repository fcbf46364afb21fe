package it.rcs.corriere.core.notifications.config

/**
 * Configuration values for the Blueshift SDK: API key, region and the
 * notification icon resource ids supplied by the host module.
 */
data class BlueshiftConfig(
    val apiKey: String,
    val region: String = DEFAULT_REGION,
    val appIconResId: Int,
    val smallIconResId: Int,
    val largeIconResId: Int,
) {
    /**
     * The region parameter comes before the icon ids, so omitting it requires naming the later
     * arguments.
     */
    companion object {
        /**
         * Blueshift server region used when none is given.
         */
        const val DEFAULT_REGION = "EU"
    }
}
