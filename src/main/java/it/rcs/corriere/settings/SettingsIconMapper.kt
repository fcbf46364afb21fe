/*
 * Maps setting icon name strings to drawable resource ids, and parses optional hex tint strings
 * into Compose colors. mapIcon tries the account table first, then the personalization table, and
 * falls back to a profile drawable, so it never returns null.
 */
package it.rcs.corriere.settings

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color

import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.R as CoreDesignSystemR

/**
 * Example: "ic_settings_faq" misses the account table, hits the personalization table and yields
 * R.drawable.ic_faq, while null or an unknown name falls through both to ic_profile.
 */
internal fun mapIcon(iconName: String?): Int {
    return mapAccountIcon(iconName)
        ?: mapPersonalizationIcon(iconName)
        ?: R.drawable.ic_profile
}

/**
 * Several names share one drawable, and the null result lets mapIcon try the next table.
 */
private fun mapAccountIcon(iconName: String?): Int? = when (iconName) {
    "ic_settings_manage_subscription", "ic_settings_club_corriere", "ic_settings_shop" -> R.drawable.ic_club
    "ic_settings_add_subscription" -> R.drawable.ic_add
    "ic_settings_restore_subscriptions" -> R.drawable.ic_repair
    "ic_settings_access_info" -> R.drawable.ic_access_info
    "ic_settings_login" -> R.drawable.ic_login
    "ic_settings_logout" -> R.drawable.ic_exit
    "ic_settings_delete_account" -> R.drawable.ic_delete
    else -> null
}

/**
 * Here ic_settings_text_size resolves from the core design system resources rather than this
 * module's R.
 */
private fun mapPersonalizationIcon(iconName: String?): Int? = when (iconName) {
    "ic_settings_menu_management" -> R.drawable.ic_menu_management
    "ic_settings_notifications" -> R.drawable.ic_notifications_management
    "ic_settings_text_size" -> CoreDesignSystemR.drawable.ic_text_size
    "ic_settings_preferences" -> R.drawable.ic_your_preferences
    "ic_settings_appearance" -> R.drawable.ic_aspect
    "ic_settings_faq" -> R.drawable.ic_faq
    "ic_settings_support" -> R.drawable.ic_support
    "ic_settings_terms" -> R.drawable.ic_terms_conditions
    "ic_settings_privacy_policy" -> R.drawable.ic_privacy
    "ic_settings_privacy_preferences" -> R.drawable.ic_pref_privacy
    else -> null
}

// Returns null for a null or unparsable color string.
internal fun parseTintColor(hexColor: String?): Color? {
    // parseColor throws IllegalArgumentException on an unrecognized format, and runCatching turns
    // that into a failed result instead of a crash.
    return runCatching {
        hexColor?.let { Color(AndroidColor.parseColor(it)) }
    }.getOrNull()
}
