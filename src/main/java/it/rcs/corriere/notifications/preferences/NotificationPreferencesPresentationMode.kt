package it.rcs.corriere.notifications.preferences

/**
 * Presentation modes for the notification preferences screen.
 *
 * The mode is passed via [NotificationPreferencesEvent.Initialize].
 */
sealed interface NotificationPreferencesPresentationMode {
    /**
     * Standard has its own top bar with a back arrow.
     */
    data object Standard : NotificationPreferencesPresentationMode

    data object Embedded : NotificationPreferencesPresentationMode
}
