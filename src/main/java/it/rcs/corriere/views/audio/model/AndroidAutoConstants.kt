/*
 * Fixed string IDs for a root view, four tabs and three rows. Each value is distinct, so a lookup
 * by ID matches one node.
 */
package it.rcs.corriere.views.audio.model

const val ROOT_VIEW_ID = "android_auto_root"
const val HOME_TAB_ID = "home_view_tab"
const val PODCAST_TAB_ID = "podcast_view_tab"
const val FAVORITES_TAB_ID = "favorites_view_tab"
const val SAVED_ROW_ID = "saved_row_id"
const val RECENTLY_LISTEN_ROW_ID = "recently_listen_row_id"
const val CONTINUE_TO_LISTEN_ROW_ID = "continue_to_listen_row_id"
const val AUDIO_NEWS_TAB_ID = "audio_news_view_tab"
