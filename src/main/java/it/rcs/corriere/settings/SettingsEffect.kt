/*
 * Lists, as a sealed interface, the navigation and external actions the settings feature can emit,
 * so a `when` over it must handle every case. Cases with no payload are data objects, and cases
 * needing input carry it as data class fields.
 */
package it.rcs.corriere.settings

import it.rcs.corriere.settings.support.SupportEmailInfo

sealed interface SettingsEffect {
    data object NavigateBack : SettingsEffect
    data object ShowPrivacyPreferences : SettingsEffect
    /**
     * Holds only the raw URL string, with no validation here; OpenNielsenOptOut holds the same
     * kind of data but stays a separate case.
     */
    data class OpenExternalUrl(val url: String) : SettingsEffect
    data object NavigateToAuth : SettingsEffect
    data class NavigateToAccessInfo(val title: String) : SettingsEffect
    data object NavigateToNotificationPreferences : SettingsEffect
    data object NavigateToCustomizeTabs : SettingsEffect
    data object NavigateToTextSizeSettings : SettingsEffect
    data object NavigateToSubscriptionDetail : SettingsEffect
    data object NavigateToDeleteAccount : SettingsEffect
    data class OpenNielsenOptOut(val url: String) : SettingsEffect
    data object NavigateToPianoShowcase : SettingsEffect
    data class SendSupportEmail(val info: SupportEmailInfo) : SettingsEffect
}
