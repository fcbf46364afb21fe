package it.rcs.corriere.core.tracking.appsflyer

/**
 * One-shot events emitted by the AppsFlyer adapter (conversion data).
 */
sealed interface AppsFlyerEvent {
    /**
     * Values are SDK values turned to strings; a null value stays null.
     */
    data class ConversionDataReceived(
        val isOrganic: Boolean,
        val data: Map<String, String?>,
    ) : AppsFlyerEvent

    data class ConversionDataFailed(val reason: String?) : AppsFlyerEvent
}
