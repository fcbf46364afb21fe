package it.rcs.corriere.core.audioplayer.service.auto

/**
 * A resolved `mediaId` from a child-level tap on the Android Auto browse tree, decoded to the
 * identity it carries.
 */
internal sealed interface MediaIdRoute {
    /** The top-level Audio News tab. */
    data object AudioNewsTab : MediaIdRoute

    /** The top-level Podcast tab. */
    data object PodcastTab : MediaIdRoute

    /** A home-news category identified by [categoryId]. */
    data class NewsCategory(val categoryId: String) : MediaIdRoute

    /** A podcast category sub-list. [fromHome] is true when opened from a home shortcut. */
    data class PodcastCategory(val categoryId: String, val fromHome: Boolean) : MediaIdRoute

    /** A series detail. */
    data class PodcastSeries(val seriesId: String) : MediaIdRoute

    /** A season of a series. */
    data class PodcastSeason(val seriesId: String, val seasonTitle: String) : MediaIdRoute
}
