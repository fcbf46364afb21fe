package it.rcs.corriere.core.tracking.appsflyer

import it.rcs.corriere.core.domain.notifications.PushTokenSink

/**
 * Adapter that forwards new push tokens to the AppsFlyer SDK for uninstall tracking.
 */
class AppsFlyerUninstallTokenSink(
    private val appsFlyerService: AppsFlyerService,
) : PushTokenSink {

    /**
     * Forwards every token. The service drops it when the dev key is blank.
     */
    override suspend fun onNewToken(token: String) {
        appsFlyerService.updateUninstallToken(token)
    }
}
