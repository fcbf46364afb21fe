/*
 * Collects top-level constants for the podcast feature: network timeout, fixed numeric ids,
 * notification channel and id, date patterns, navigation and session tags, player action strings,
 * page ids and base URLs.
 */
package it.rcs.corriere.views.audio

const val PODCAST_NETWORK_TIMEOUT = 60L

const val PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID = 45697745L

const val PODCAST_SERIE_OTHER_EPISODES_VISIBLE = 30

const val PODCAST_CHANNEL_ID = "it.rcs.corriere.podcast.notification.channel"

const val PODCAST_PLAYER_NOTIFICATION_ID = 129845638

/**
 * Four-digit year, two-digit month and two-digit day, separated by hyphens.
 */
const val DATE_FORMAT_PODCAST_DATE = "yyyy-MM-dd"

/**
 * Two-digit day followed by the full month name, spelled in the formatter's locale.
 */
const val DATE_FORMAT_PODCAST_AVAILABLE_FROM_DATE = "dd MMMM"

const val PODCAST_NAV_CONTROLLER_TAG = "podcast_nav_controller_tag"

const val PODCAST_MEDIA_SESSION_TAG = "PODCAST_MEDIA_SESSION_TAG"

const val PODCAST_SESSION_SERVICE_LOG_TAG = "PodcastSessionService"

const val PODCAST_PLAYER_ACTION_BACKWARD = "podcast_backward"

const val PODCAST_PLAYER_ACTION_FORWARD = "podcast_forward"

const val PODCAST_PLAYER_ACTION_PLAY = "podcast_play"

const val PODCAST_NOTIFICATIONS_NAV_CONTROLLER_TAG="podcast_notifications_nav_controller_tag"

const val AUDIO_SAVE_CONTENT_TAB_ID="saved-contents"

const val AUDIO_NEWS_HOME_PAGE_ID="audionews-homepage"


//mocked urls
val USE_PODCAST_MOCK_APIS = false
/**
 * Both base URLs end with a slash.
 */
const val PODCAST_MOCK_BASE_URL = "https://mocki.io/v1/"
const val PODCAST_BASE_URL = "https://www.podcast-news.example/"
