/*
 * Maps topic ids to design-system icons and optional subtitle strings, falling back to defaults
 * for unrecognized ids.
 */
package it.rcs.corriere.notifications.preferences

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import it.rcs.corriere.core.designsystem.R

/**
 * Any id other than "signatures" or "podcast" gets the address book icon.
 */
@DrawableRes
fun mapTopicCategoryIcon(id: String): Int = when (id) {
    "signatures" -> R.drawable.ic_pref_notification_signs
    "podcast" -> R.drawable.ic_pref_notification_podcast
    else -> R.drawable.ic_pref_notification_addressbook
}

/**
 * Every featured topic currently uses the same icon.
 */
@DrawableRes
fun mapFeaturedTopicIcon(externalId: String): Int = R.drawable.ic_pref_notification_breakingnew

/**
 * Returns null, meaning no subtitle, for every id except the top stories one.
 */
@StringRes
fun mapFeaturedTopicSubtitle(externalId: String): Int? = when (externalId) {
    "sections;;topstories" -> it.rcs.corriere.R.string.notification_preferences_top_stories_subtitle
    else -> null
}
