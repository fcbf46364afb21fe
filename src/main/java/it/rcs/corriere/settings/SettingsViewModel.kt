package it.rcs.corriere.settings

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.settings.model.SettingsItem
import it.rcs.corriere.core.domain.settings.model.SettingsItemType
import it.rcs.corriere.core.domain.settings.model.UserState
import it.rcs.corriere.core.domain.subscription.model.SubscriptionState

private const val TAG = "SettingsViewModel"
private const val HTTPS_SCHEME_PREFIX = "https://"

// Drops every entry the UI cannot render, then any section header left without content.
internal fun List<SettingsItem>.withoutUnrenderableEntries(): List<SettingsItem> =
    withoutSavedCollectionsEntry().withoutUnknownTypeEntries().withoutOrphanSectionHeaders()

/**
 * TEXT_SIZE is not removed by withoutUnrenderableEntries. If that filter runs first, a header
 * whose only entry is TEXT_SIZE survives this one.
 */
internal fun List<SettingsItem>.withoutTextSizeEntry(hidden: Boolean): List<SettingsItem> =
    if (hidden) filterNot { it.type == SettingsItemType.TEXT_SIZE } else this

// Filters SAVED_COLLECTIONS entries from the rendered list.
private fun List<SettingsItem>.withoutSavedCollectionsEntry(): List<SettingsItem> =
    filterNot { it.type == SettingsItemType.SAVED_COLLECTIONS }

// Filters UNKNOWN entries from the rendered list, so an unrecognized item does not render as an
// empty row.
private fun List<SettingsItem>.withoutUnknownTypeEntries(): List<SettingsItem> =
    filterNot { it.type == SettingsItemType.UNKNOWN }

/**
 * Drops a PLACEHOLDER section-header item when the next item in the list is missing,
 * has no type, or is itself a PLACEHOLDER — i.e. when no content follows the header.
 */
private fun List<SettingsItem>.withoutOrphanSectionHeaders(): List<SettingsItem> =
    filterIndexed { index, item ->
        if (item.type != SettingsItemType.PLACEHOLDER) return@filterIndexed true
        // The header is "followed" only when the next item exists AND is not a PLACEHOLDER.
        val next = getOrNull(index + 1) ?: return@filterIndexed false
        // Example: [PLACEHOLDER, PLACEHOLDER, X] keeps only the second header. A header at the end
        // of the list is dropped too.
        when (next.type) {
            null -> false
            SettingsItemType.PLACEHOLDER -> false
            else -> true
        }
    }

internal fun buildUserState(
    authState: AuthState,
    subState: SubscriptionState,
): UserState {
    val isAuthenticated = authState is AuthState.Authenticated
    val email =
        when (authState) {
            is AuthState.Authenticated -> authState.session.email
            // Anonymous users get an empty email rather than null.
            AuthState.Anonymous -> ""
        }
    // Subscription fields are passed through whether or not the user is signed in.
    return UserState(
        isAuthenticated = isAuthenticated,
        isSubscribed = subState.isSubscribed,
        email = email,
        subscriptionProductName = subState.subscriptionProductName,
    )
}
