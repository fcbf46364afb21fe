package it.rcs.corriere.feature.home.allsections

import android.util.Log

import it.rcs.corriere.core.designsystem.R

private const val TAG = "CardIconMapper"

// Maps an icon name (e.g. "ic_featured_card_movie") to its drawable; names without a
// matching drawable fall back to the default icon.
private val DEFAULT_ICON = R.drawable.ic_featured_card_lessons

/**
 * Matching is exact and case-sensitive. Any other name is logged and gets the lessons drawable, so
 * this never throws.
 */
fun cardIconResourceFor(iconName: String): Int = when (iconName) {
    "ic_featured_card_movie" -> R.drawable.ic_featured_card_movie
    "ic_featured_card_lessons" -> R.drawable.ic_featured_card_lessons
    "ic_featured_card_chat" -> R.drawable.ic_featured_card_chat
    "ic_featured_card_gift" -> R.drawable.ic_featured_card_gift
    else -> {
        Log.d(TAG, "Unmapped card icon '$iconName' \u2014 falling back to default drawable")
        DEFAULT_ICON
    }
}
