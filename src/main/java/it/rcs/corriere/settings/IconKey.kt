/*
 * Holds the string keys that name the icon of each settings row, so screens refer to icons through
 * one shared set of constants.
 */
package it.rcs.corriere.settings

/**
 * Each value is an ic_settings_ prefixed key, and every constant maps to a different key.
 */
internal object IconKey {
    const val PRIVACY_PREFERENCES = "ic_settings_privacy_preferences"
    const val NOTIFICATIONS = "ic_settings_notifications"
    const val MENU_MANAGEMENT = "ic_settings_menu_management"
    const val FAQ = "ic_settings_faq"
    const val SUPPORT = "ic_settings_support"
    const val SHOP = "ic_settings_shop"
    const val MANAGE_SUBSCRIPTION = "ic_settings_manage_subscription"
    const val RESTORE_SUBSCRIPTIONS = "ic_settings_restore_subscriptions"
    const val ADD_SUBSCRIPTION = "ic_settings_add_subscription"
    const val PREFERENCES = "ic_settings_preferences"
    /**
     * SELECTION maps to the appearance icon key, not to a key named after selection.
     */
    const val SELECTION = "ic_settings_appearance"
    const val TEXT_SIZE = "ic_settings_text_size"
    const val ACCESS_INFO = "ic_settings_access_info"
    const val PRIVACY_POLICY = "ic_settings_privacy_policy"
    const val LOGIN = "ic_settings_login"
    const val TERMS = "ic_settings_terms"
    const val LOGOUT = "ic_settings_logout"
    const val DELETE_ACCOUNT = "ic_settings_delete_account"
    const val CLUB_CORRIERE = "ic_settings_club_corriere"
}
