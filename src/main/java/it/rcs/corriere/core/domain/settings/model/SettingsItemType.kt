package it.rcs.corriere.core.domain.settings.model

/**
 * Kind of a settings row, mapped from the structure's type string; unknown strings give [UNKNOWN].
 */
enum class SettingsItemType {
    LOGIN,
    ACCESS_INFO,
    SUBSCRIPTION,
    PROFILE,
    LOGOUT,
    SAVED_COLLECTIONS,
    NOTIFICATIONS,
    TEXT_SIZE,
    SELECTION,
    NIELSEN_WEBVIEW,
    EXTERNAL_URL,
    PRIVACY,
    PREFERENCES,
    RESTORE,
    PLACEHOLDER,
    SUPPORT,
    DELETE_ACCOUNT,
    CLUB_CORRIERE,
    SHOP,
    MENU_MANAGEMENT,
    ADD_SUBSCRIPTION,
    UNKNOWN,
}
