@file:JvmName("UltimeNewsTabEmptyCopyResKt")

package it.rcs.corriere.feature.home.ultimenews.emptystate

import androidx.annotation.StringRes
import it.rcs.corriere.feature.home.R

/**
 * `@StringRes` mapper converting the resolved empty-state variant
 * into its message resource.
 */
@StringRes
fun UltimeNewsTabEmptyCopy.messageRes(): Int = when (this) {
    // There is no else branch, so a new variant stops compilation until it is mapped to a message
    // here.
    UltimeNewsTabEmptyCopy.FIRME -> R.string.ultime_news_empty_follow_firme
    UltimeNewsTabEmptyCopy.LIVE -> R.string.ultime_news_empty_follow_live
    UltimeNewsTabEmptyCopy.GENERIC -> R.string.ultime_news_empty_follow_generic
}
