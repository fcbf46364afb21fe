package it.rcs.corriere.core.adv.liveramp.config

/**
 * Per-app LiveRamp publisher configuration.
 *
 * @property placementId LiveRamp placement ID for this app. Expected to be numeric.
 * @property origin `scheme://host[:port]` origin of this app.
 */
data class LiveRampConfig(
    val placementId: String,
    val origin: String,
) {
    /**
     * "123" passes, while "12a", " 123" or a number beyond Long range fails.
     */
    val isPlacementIdValid: Boolean
        get() = placementId.isNotBlank() && placementId.toLongOrNull() != null
}
