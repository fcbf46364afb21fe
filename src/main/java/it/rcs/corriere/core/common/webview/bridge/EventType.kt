/*
 * Holds the string keys that name bridge event types, grouped by blank lines into general events,
 * request events, ebook and game events, and events prefixed va_. The object is internal, so the
 * keys are visible only inside this module, and being const each can serve as a when branch
 * constant.
 */
package it.rcs.corriere.core.common.webview.bridge

internal object EventType {
    const val IAP = "iap"
    const val OPEN_ARTICLE = "open_article"
    const val OPEN_PODCAST = "open_podcast"
    /**
     * Some keys use hyphens and others underscores, so a lookup must match the exact string:
     * article-uuid would not match article_uuid.
     */
    const val ARTICLE_UUID = "article-uuid"
    const val CATALOG = "catalog"
    const val SAVE_SYSTEM_CALENDAR = "save_system_calendar"
    const val BACK_REQUEST = "back_request"
    const val PIANO_WALL = "piano_wall"
    const val OPEN_LOGIN = "open_login"
    const val SHOW_WALL_METERED = "show_wall_metered"
    const val NATIVE_NAVIGATION = "native-navigation"
    /**
     * This key and NATIVE_NAVIGATION differ only by the internal- prefix, so a contains or suffix
     * check could confuse them; compare whole strings.
     */
    const val INTERNAL_NATIVE_NAVIGATION = "internal-native-navigation"
    const val OPEN_NATIVE_ARTICLE = "open_native_article"
    const val SOCIAL_SHARE = "social_share"
    const val HOT_TOPIC = "hot-topic"
    const val EXTERNAL_LINK = "external_link"
    const val LOGIN_REQUEST = "login_request"

    const val REQUEST_FOR_YOU_PREFERENCES = "request_for_you_preferences"
    const val REQUEST_LOGIN_STATUS = "request_login_status"
    const val REQUEST_PIANO_VARIABLES = "request_piano_variables"

    const val EBOOK = "ebook"
    const val GAME_FINISH = "game_finish"
    const val GAME_PLAYING = "game_playing"

    const val VA_CLOSE_CHAT_ARCHIVE = "va_close_chat_archive"
    const val VA_OPEN_POPUP_CONVERSION = "va_open_popup_conversion"
    const val VA_OPEN_POPUP_LOGIN_REGISTRATION = "va_open_popup_login_registration"
    const val VA_OPEN_DIALER = "va_open_dialer"
    const val VA_OPEN_MAIL_COMPOSER = "va_open_mail_composer"
    const val VA_OPEN_CHAT_FROM_ARTICLE = "va_open_chat_from_article"
    const val VA_ENABLE_KEYBOARD_INPUT = "va_enable_keyboard_input"
    const val VA_DISABLE_KEYBOARD_INPUT = "va_disable_keyboard_input"
    const val VA_REQUEST_UPDATE_CONSENT = "va_request_update_consent"
    const val VA_REQUEST_USER_DATA = "va_request_user_data"
    const val VA_RELOAD = "va_reload"
    const val VA_CLIPBOARD = "va_clipboard"

}
