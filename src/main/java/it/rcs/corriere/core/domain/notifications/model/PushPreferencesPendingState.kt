/*
 * Holds featured-topic and signature toggle maps keyed by external id, convertible into
 * PushPreferences.
 */
package it.rcs.corriere.core.domain.notifications.model

/**
 * Stato in sospeso dei toggle di notifica push.
 */
data class PushPreferencesPendingState(
    val featuredTopics: Map<String, Boolean> = emptyMap(),
    val signatures: Map<String, Boolean> = emptyMap(),
) {
    /**
     * Passes both maps as they are, so EMPTY yields preferences whose activeCount is zero.
     */
    fun toPushPreferences(): PushPreferences =
        PushPreferences(
            featuredTopics = featuredTopics,
            signatures = signatures,
        )

    companion object {
        val EMPTY = PushPreferencesPendingState()
    }
}
