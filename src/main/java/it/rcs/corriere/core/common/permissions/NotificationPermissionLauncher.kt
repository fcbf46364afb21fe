package it.rcs.corriere.core.common.permissions

/**
 * Bundles the POST_NOTIFICATIONS request and current grant check behind a Compose-free API.
 */
class NotificationPermissionLauncher internal constructor(
    private val launchAction: () -> Unit,
    private val isGrantedProvider: () -> Boolean,
) {
    /** Requests the POST_NOTIFICATIONS permission through the supplied launch action. */
    fun request() {
        // Whether a prompt appears is up to the launch action; the outcome reaches the creator's
        // callback, not this call.
        launchAction()
    }

    /** Whether POST_NOTIFICATIONS is currently granted, as reported by the supplied provider. */
    fun isGranted(): Boolean = isGrantedProvider()
}
