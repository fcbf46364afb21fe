/*
 * Lists the intents the topic detail view model handles: setup, resume, search, a switch change,
 * back and both permission-denied popup buttons.
 */
package it.rcs.corriere.notifications.topicdetail

import it.rcs.corriere.notifications.preferences.NotificationPreferencesPresentationMode

/**
 * Modellazione degli eventi (Intent) per la schermata di dettaglio argomento.
 */
sealed interface TopicDetailEvent {
    /**
     * A null visitKey never matches the current visit, so it always resets the loaded state.
     */
    data class Initialize(
        val topicId: String,
        val presentationMode: NotificationPreferencesPresentationMode,
        val visitKey: String? = null
    ) : TopicDetailEvent

    data class ScreenResumed(val visitKey: String? = null) : TopicDetailEvent
    data class SearchQueryChanged(val query: String) : TopicDetailEvent
    data class ToggleItem(val externalId: String, val enabled: Boolean) : TopicDetailEvent
    data object BackClicked : TopicDetailEvent
    data object PermissionDeniedPopupConfirm : TopicDetailEvent
    data object PermissionDeniedPopupDismiss : TopicDetailEvent
}
