/*
 * Holds the immutable snapshot that the settings screen renders: loading and error status, the
 * filtered item list, the chosen theme, the logout and restore dialog flags, and the app version
 * strings. The view model changes it only by copying it with altered fields.
 */
package it.rcs.corriere.settings

import it.rcs.corriere.core.domain.settings.model.SettingsItem
import it.rcs.corriere.core.domain.theme.model.ThemeOption

data class SettingsState(
    val isLoading: Boolean = false,
    val visibleItems: List<SettingsItem> = emptyList(),
    val error: String? = null,
    val selectedTheme: ThemeOption = ThemeOption.SYSTEM,
    val showLogoutConfirmation: Boolean = false,
    val isLoggingOut: Boolean = false,
    val isRestoreInProgress: Boolean = false,
    val activeRestoreDialog: RestoreDialogScenario? = null,
    /**
     * Human-readable versionName. Empty by default.
     */
    val appVersionName: String = "",
    /**
     * versionCode as a string. Empty by default.
     */
    val appVersionCode: String = "",
)
