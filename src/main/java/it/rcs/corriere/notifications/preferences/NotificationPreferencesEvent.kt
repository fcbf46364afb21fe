package it.rcs.corriere.notifications.preferences

/**
 * Every user action and lifecycle signal the ViewModel reacts to; Initialize sets up state for the
 * chosen presentation mode.
 */
sealed interface NotificationPreferencesEvent {

    /**
     * Event that has to be dispatched in order to make the ViewModel
     * initialize the state according to the given [presentationMode].
     */
    data class Initialize(
        val presentationMode: NotificationPreferencesPresentationMode,
    ) : NotificationPreferencesEvent

    /**
     * User clicked on a topic category row.
     */
    data class CategoryClicked(
        val categoryId: String,
    ) : NotificationPreferencesEvent

    /**
     * User toggled a featured topic on or off.
     */
    data class ToggleFeaturedTopic(
        val externalId: String,
        val enabled: Boolean,
    ) : NotificationPreferencesEvent

    /**
     * User clicked the back arrow in the standard top bar.
     */
    data object BackClicked : NotificationPreferencesEvent

    /**
     * Screen resumed, for example after returning from system settings, so the state may need
     * rechecking.
     */
    data object ScreenResumed : NotificationPreferencesEvent

    /**
     * User clicked the primary CTA button in the footer.
     */
    data object PrimaryCtaClicked : NotificationPreferencesEvent

    /**
     * User clicked the tertiary CTA button in the footer.
     */
    data object TertiaryCtaClicked : NotificationPreferencesEvent

    /**
     * User dismissed the "notifications disabled at system level" popup.
     */
    data object PermissionDeniedPopupDismiss : NotificationPreferencesEvent

    /**
     * User confirmed the CTA inside the permission-denied popup.
     */
    data object PermissionDeniedPopupConfirm : NotificationPreferencesEvent
}
