/*
 * Defines the sealed set of inputs the settings feature accepts, from item clicks and theme choice
 * to logout and restore dialog actions.
 */
package it.rcs.corriere.settings

import it.rcs.corriere.core.domain.settings.model.SettingsItem
import it.rcs.corriere.core.domain.theme.model.ThemeOption

sealed interface SettingsEvent {
    /**
     * Carries the whole clicked SettingsItem, so a handler can branch on it.
     */
    data class ItemClicked(val item: SettingsItem) : SettingsEvent
    data class SelectTheme(val theme: ThemeOption) : SettingsEvent
    data object BackClicked : SettingsEvent
    data object DismissLogoutDialog : SettingsEvent
    data object ConfirmLogout : SettingsEvent
    data object LoadItems : SettingsEvent
    data object RestoreDialogConfirmed : SettingsEvent
}
