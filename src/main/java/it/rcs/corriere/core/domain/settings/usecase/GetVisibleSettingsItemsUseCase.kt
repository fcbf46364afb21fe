package it.rcs.corriere.core.domain.settings.usecase

import it.rcs.corriere.core.domain.settings.model.SettingsItem
import it.rcs.corriere.core.domain.settings.model.SettingsItemOverride
import it.rcs.corriere.core.domain.settings.model.UserState
import it.rcs.corriere.core.domain.settings.repository.SettingsRepository

/**
 * Use case to get visible settings items based on user state.
 * Implements the business logic for filtering items based on overrides.
 */
class GetVisibleSettingsItemsUseCase(
    private val repository: SettingsRepository,
) {
    /**
     * Gets settings items that should be visible for the given user state.
     *
     * @param userState Current user information
     * @return Filtered list of settings items
     */
    suspend operator fun invoke(userState: UserState): Result<List<SettingsItem>> =
        runCatching {
            // An exception from the repository becomes a failed Result instead of being thrown.
            repository.getSettingsItems()
                .filter { item ->
                    isVisible(item, userState)
                }.map { item ->
                    // Apply template substitutions
                    resolveTemplates(item, userState)
                }
        }

    /**
     * Determines if an item is visible based on user state conditions.
     */
    private fun isVisible(
        item: SettingsItem,
        userState: UserState,
    ): Boolean {
        // Find applicable override
        val applicableOverride =
            item.overrides.find { override ->
                matchesUserState(override, userState)
            }

        // Only the first override whose conditions match is used, so list order sets precedence;
        // with no match, or isHidden null, the item stays visible.
        return applicableOverride?.isHidden != true
    }

    /**
     * Checks if an override matches the current user state.
     */
    private fun matchesUserState(
        override: SettingsItemOverride,
        userState: UserState,
    ): Boolean {
        // A null condition matches any user, so an override with no conditions matches everyone.
        val matchesAuth =
            override.conditions.userAuthenticated == null ||
                override.conditions.userAuthenticated == userState.isAuthenticated

        val matchesSubscription =
            override.conditions.userSubscribed == null ||
                override.conditions.userSubscribed == userState.isSubscribed

        return matchesAuth && matchesSubscription
    }

    /**
     * Replaces template variables in item names.
     */
    private fun resolveTemplates(
        item: SettingsItem,
        userState: UserState,
    ): SettingsItem {
        val resolvedName =
            item.name
                .replace(
                    TEMPLATE_USER_INFO,
                    userState.email,
                ).replace(
                    TEMPLATE_SUBSCRIPTION_NAME,
                    userState.subscriptionProductName,
                )

        // When the name holds no placeholder, the original instance is returned rather than a
        // copy.
        return if (resolvedName != item.name) {
            item.copy(name = resolvedName)
        } else {
            item
        }
    }
}

// Constants for template placeholders
private const val TEMPLATE_USER_INFO = "\$USERINFO"
/**
 * The backslash keeps "$" literal rather than starting a Kotlin string template.
 */
private const val TEMPLATE_SUBSCRIPTION_NAME = "\$SUBSCRIPTION_PRODUCT_NAME"
