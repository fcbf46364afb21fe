package it.rcs.corriere.views.podcast

/** The podcast notification channel id */
const val PODCAST_CHANNEL_ID: String = "it.rcs.corriere.podcast.notification.channel"

/** the tag for [MediaSession] interface from outside */
const val PODCAST_MEDIA_SESSION_TAG: String = "PODCAST_MEDIA_SESSION_TAG"

/** The MOCKI.io base url */
const val PODCAST_MOCK_BASE_URL: String = "https://mocki.io/v1/"

/** The podcast navigation controller tag */
const val PODCAST_NAV_CONTROLLER_TAG: String = "podcast_nav_controller_tag"

/** The podcast notification navigation controller tag */
const val PODCAST_NOTIFICATIONS_NAV_CONTROLLER_TAG: String = "podcast_notifications_nav_controller_tag"

/** The action to request to move backward. */
const val PODCAST_PLAYER_ACTION_BACKWARD = "podcast_backward"

/** The action to request to move forward. */
const val PODCAST_PLAYER_ACTION_FORWARD = "podcast_forward"

/** The action to request to play the current or selected podcast. */
const val PODCAST_PLAYER_ACTION_PLAY = "podcast_play"

/** The podcast service session log tag */
const val PODCAST_SESSION_SERVICE_LOG_TAG: String = "PodcastSessionService"

/** The podcast player notification id */
const val PODCAST_PLAYER_NOTIFICATION_ID: Int = 129845638

/** The podcast page fragment positional id */
const val PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID: Long = 45697745

/** The number of other episodes of a serie that are visible. */
const val PODCAST_SERIE_OTHER_EPISODES_VISIBLE: Int = 30

/** The podcast network timeout */
const val PODCAST_NETWORK_TIMEOUT: Long = 60

/** The flag for using base page mock data */
val USE_PODCAST_MOCK_APIS: Boolean = false

/**
 * Parsing pattern for podcast dates: four-digit year, two-digit month and day, separated by
 * dashes.
 */
const val DATE_FORMAT_PODCAST_DATE: String = "yyyy-MM-dd"
/**
 * Day plus the full month name, which follows the formatter's locale; no year is shown.
 */
const val DATE_FORMAT_PODCAST_AVAILABLE_FROM_DATE: String = "dd MMMM"

/**
 * Base address of the live podcast endpoints, the counterpart of PODCAST_MOCK_BASE_URL.
 */
const val PODCAST_BASE_URL: String = "https://www.podcast-news.example/"
