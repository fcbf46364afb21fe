package it.rcs.corriere.core.domain.feed

/**
 * Editorial background colors for a feed item.
 *
 * [bg] is always supplied; [bgDark] is the optional dark-theme variant.
 */
data class FeedStyleModel(
    val bg: String,
    val bgDark: String? = null,
)
