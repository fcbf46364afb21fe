/*
 * Holds the string ids, extra keys and int values used when building the car browse tree. These
 * are the root id, suffix and separator constants, the tab ids, the android.media.browse extra
 * keys, the content style values, a custom action id and the ids of the browse rows.
 */
package it.rcs.corriere.core.audioplayer.service.auto

object AudioAutoMediaId {

    const val ROOT = "android_auto_root"

    const val SEASON_KEY_SEPARATOR = "|"

    const val SUFFIX_PODCAST_CATEGORY = "_PODCAST_CATEGORY"
    const val SUFFIX_NEWS_HOME_CATEGORY = "_NEWS_HOME_CATEGORY"
    const val SUFFIX_PODCAST_HOME_CATEGORY = "_PODCAST_HOME_CATEGORY"
    const val SUFFIX_PODCAST_SERIES = "_PODCAST_SERIES"
    const val SUFFIX_PODCAST_SEASON = "_PODCAST_SEASON"

    const val TAB_HOME = "home_view_tab"
    const val TAB_PODCAST = "podcast_view_tab"
    const val TAB_AUDIO_NEWS = "audio_news_view_tab"
    const val TAB_FAVORITES = "favorites_view_tab"

    /**
     * These keys sit in the android.media.browse namespace that car media browsers read from
     * browse extras.
     */
    const val EXTRA_SEARCH_SUPPORTED = "android.media.browse.SEARCH_SUPPORTED"
    const val EXTRA_SUPPORTS_SORTING = "android.media.browse.SUPPORTS_SORTING"

    const val EXTRA_CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED"
    const val EXTRA_CONTENT_STYLE_GROUP_TITLE = "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT"

    /**
     * Values set under the content style keys: 1 lays items out as a list and 2 as a grid.
     */
    const val CONTENT_STYLE_LIST = 1
    const val CONTENT_STYLE_GRID = 2

    const val CUSTOM_ACTION_FAVORITE = "it.rcs.corriere.FAVORITE"

    // MediaIds of the browse rows.
    const val ROW_CONTINUE_TO_LISTEN = "continue_to_listen_row_id"
    const val ROW_RECENTLY_LISTENED = "recently_listen_row_id"
    const val ROW_SAVED = "saved_row_id"
}
