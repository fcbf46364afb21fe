package it.rcs.corriere.core.audioplayer.service.auto

/**
 * Routes a tapped child `mediaId` to a [MediaIdRoute]. Tab `mediaId`s are detected first, then
 * the podcast shortcuts and the season/series rows are split off by their `_PODCAST_*` suffix,
 * and ids ending in `_NEWS_HOME_CATEGORY` are news categories.
 */
internal object MediaIdRouter {

    /** Resolves [mediaId], or null for an unrecognized id. */
    fun resolve(mediaId: String): MediaIdRoute? = when {
        // Exact tab ids are matched before any suffix test.
        mediaId == "audio_news_view_tab" -> MediaIdRoute.AudioNewsTab
        mediaId == "podcast_view_tab" -> MediaIdRoute.PodcastTab
        mediaId.endsWith("_PODCAST_HOME_CATEGORY") -> MediaIdRoute.PodcastCategory(
            categoryId = mediaId.removeSuffix("_PODCAST_HOME_CATEGORY"),
            fromHome = true,
        )
        mediaId.endsWith("_PODCAST_CATEGORY") -> MediaIdRoute.PodcastCategory(
            categoryId = mediaId.removeSuffix("_PODCAST_CATEGORY"),
            fromHome = false,
        )
        // Only the first "|" splits, so a title may hold more bars. Without any "|", both the
        // series id and the season title get the whole payload. Example: "123|Stagione
        // 2_PODCAST_SEASON" gives "123" and "Stagione 2".
        mediaId.endsWith("_PODCAST_SEASON") -> {
            // Season payload is "<seriesId>|<seasonTitle>".
            val payload = mediaId.removeSuffix("_PODCAST_SEASON")
            MediaIdRoute.PodcastSeason(
                seriesId = payload.substringBefore("|"),
                seasonTitle = payload.substringAfter("|"),
            )
        }
        mediaId.endsWith("_PODCAST_SERIES") ->
            MediaIdRoute.PodcastSeries(mediaId.removeSuffix("_PODCAST_SERIES"))
        // Any id matching no rule resolves to null.
        mediaId.endsWith("_NEWS_HOME_CATEGORY") -> MediaIdRoute.NewsCategory(
            categoryId = mediaId.removeSuffix("_NEWS_HOME_CATEGORY"),
        )
        else -> null
    }
}
