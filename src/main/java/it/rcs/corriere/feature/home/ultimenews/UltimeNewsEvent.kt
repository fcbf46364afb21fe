package it.rcs.corriere.feature.home.ultimenews

import it.rcs.corriere.core.domain.structure.model.UltimeNewsCategorySpec

sealed interface UltimeNewsEvent {
    /**
     * url may be null; categories is the list the screen is set up with.
     */
    data class Initialize(
        val url: String?,
        val categories: List<UltimeNewsCategorySpec>,
    ) : UltimeNewsEvent

    data class SelectCategory(val categoryId: String) : UltimeNewsEvent
    data object OnRefresh : UltimeNewsEvent
    data object OnRetry : UltimeNewsEvent
    /**
     * isConfigurationChange defaults to false, so callers that omit it report an ordinary
     * activation change.
     */
    data class OnActiveChanged(
        val isActive: Boolean,
        val isConfigurationChange: Boolean = false,
    ) : UltimeNewsEvent

    /** User tapped on an entry row. */
    data class OnEntryClicked(val entryId: String) : UltimeNewsEvent

    /** User tapped the bookmark icon on an entry row. */
    data class OnBookmarkClicked(val entryId: String) : UltimeNewsEvent

    /** User tapped the CTA on the permission prompt. */
    data object PermissionCtaClicked : UltimeNewsEvent

    /** User asked to open the notification preferences. */
    data object NavigateToNotificationPreferencesRequested : UltimeNewsEvent

    /** User dismissed the permission sheet. */
    data object PermissionSheetDismissed : UltimeNewsEvent

    /** Re-evaluate the notification permission state. */
    data object RecheckPermission : UltimeNewsEvent
}
