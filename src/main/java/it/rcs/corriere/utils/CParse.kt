/*
 * Gathers string constants in one stateless object with no methods: date-format patterns first,
 * then a long run of field-name strings, a few HTML fragments and some literal labels. Every
 * member is a const val, so its string is inlined into callers at compile time and a changed value
 * reaches only code that is recompiled. Several names share one value, such as HEADER and
 * HEADER_ITEM, so comparing against either gives the same result.
 */
package it.rcs.corriere.utils

object CParse {

    /**
     * Pattern letters follow SimpleDateFormat and DateTimeFormatter rules: yyyy is the year, MM
     * the month number, dd the day, HH the hour 0 to 23, mm the minutes and ss the seconds, so
     * this pattern always formats to 19 characters.
     */
    const val YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss"
    /**
     * The quoted 'T' is a literal separator, not a pattern letter, and the pattern covers no zone
     * offset or fractional seconds.
     */
    const val YYYY_MM_DD_T_HH_MM_SS = "yyyy-MM-dd'T'HH:mm:ss"
    /**
     * MMMM is the full month name, so both output and accepted input depend on the formatter's
     * Locale.
     */
    const val DD_MMMM_YYYY = "dd MMMM yyyy"
    /**
     * Day first and hyphen-separated, giving 10 characters.
     */
    const val DD_MM_YYYY = "dd-MM-yyyy"
    const val HH_MM = "HH:mm"
    /**
     * There are no separators, so the output is always 14 digits and each field is found only by
     * its position and fixed width.
     */
    const val YYYYMMDDHHMMSS = "yyyyMMddHHmmss"

    /**
     * From here the values mix snake_case, camelCase, hyphenated and Italian forms, and a Kotlin
     * name does not always mirror its value, so take the value as written rather than inferring it
     * from the name.
     */
    const val RELATED_CONTENT = "related_contents"
    const val IS_LIVE = "isLive"
    const val RELATED_CONTENT_CONTENTS_TYPE = "related_contents_type"
    const val SERIES_TITLE = "series_title"
    const val ITEM_TYPE = "item_type"
    const val AD_UNIT = "adunit"
    /**
     * The value is "position", while POSITION below holds "posizioni"; they are different strings.
     */
    const val POSITION_2 = "position"
    const val IMAGE_URL = "image_url"
    const val UPDATE = "update"
    const val DATE = "date"
    const val DATE_CREATE = "date_creation"
    const val URL_SHARE = "url_share"
    const val URL = "url"
    const val URL_JSON = "url_json"
    const val CONTENT_URL = "content_url"
    const val TITLE = "title"
    const val MP4 = "mp4"
    const val M3U8 = "m3u8"
    const val GALLERY = "gallery"
    const val TYPE = "type"
    const val SUMMARY = "summary"
    /**
     * The value "autore" differs from PODCAST_AUTHOR, which holds "author".
     */
    const val AUTHOR = "autore"
    const val SIGNATURE = "signature"
    const val URL_FULL = "url_full"
    const val NAME = "name"

    const val VISIBILITY = "visibility"
    const val VIEW_NAME = "viewName"
    const val POSITION = "posizioni"
    const val SECTION_S = "sezione"
    const val MODEL = "model"

    const val BANDS_TITLE = "band_title"

    const val LEGGI_ANCHE = "leggi_anche"
    const val TITLE_CORRELATO = "title_correlato"
    const val INFOGRAPHIC = "infographic"
    const val CALCIOMERCATO = "calciomercato"
    const val SPECIALE = "speciale"

    const val AVAILABLE_LABEL = "available_label"
    const val ID_APP = "idapplication"
    const val IND_URL_WEB = "indirizzo_url_web"
    const val TYPE_WEB = "tipoWeb"
    const val URL_PHOTO = "url_foto"
    const val URL_APP_MOBILE = "url_appmobile"

    const val BG_COLOR = "bgColor"
    const val BG_DARK_COLOR = "bgDarkColor"

    const val SPREAKER = "spreaker"
    const val URL_PODCAST = "url_podcast"
    const val PRICE_TYPE = "price_type"
    const val PRODUCT_TYPE = "product_type"
    const val PHOTO_NAME = "photo_name"
    const val TYPE_DOC = "tipodocumento"
    const val AD_UNIT_PREROLL = "adunitPreroll"
    const val VIDEO_ID = "videoId"
    const val PRODUCT_GIOCHI = "product_giochi"
    const val EDITORIAL_BOX = "editorialbox"
    const val VIDEO_PLAYER = "videoPlayer"
    const val ADV_CONFIG = "advConfig"
    const val LANDSCAPE = "landscape"
    const val PORTRAIT = "portrait"
    const val CATEGORY = "category"
    const val IMG_URL = "imageUrl"
    const val VIDEO_BAR = "videobar"
    const val NEWSPAPER = "newspaper"
    const val NEWS = "news"
    const val VIDEO = "video"
    const val EPISODES = "episodi"
    const val TAP_EDITORIAL = "tappoeditoriale"
    const val HEADER = "header"
    const val HEADER_IMAGE_URL = "header_image_url"
    const val BACKGROUND_COLOR = "bck_color"
    const val DOCUMENTS = "documents"
    const val DOCUMENTS_SECTIONS = "documentiSezione"
    const val DOCUMENTS_AFILIATE = "documentiAffiliato"
    const val DOCS = "docs"
    const val ELEMENTS = "elements"
    const val BANDS = "bands"
    const val TITLE_COMMENTS = "ttlComments"
    const val TAB = "tab"
    const val WIDGET_IMAGE = "widget_image"


    const val ICON_TYPE = "iconType"
    /**
     * "titolo" is a separate key from TITLE, which holds "title".
     */
    const val TITLE_2 = "titolo"
    /**
     * This has the same value as HEADER above, so the two names are interchangeable in
     * comparisons.
     */
    const val HEADER_ITEM = "header"
    const val PHOTO = "photo"
    const val ANTETITLE = "antetitulo"
    const val UPTITLE = "overtitle"
    const val DIDA = "dida"
    const val PHOTO_ZOOM = "foto_zoom"
    const val SPONSOR = "sponsor"

    const val ID = "id"
    const val UUID = "uuid"
    const val INFO = "info"
    const val FOTOGALLERY = "fotogallery"
    const val SECTION = "section"
    const val CONTENT = "content"
    const val IMAGE = "image"
    const val ROWS = "rows"

    const val BLOCKS = "blocks"
    const val PARAGRAPH = "paragraph"
    const val CARD_TYPE = "cardType"
    const val ALIGN = "align"

    const val AUTOPLAY = "autoplay"


    /**
     * The hyphenated values here differ in style from the key name CARD_TYPE, which holds
     * "cardType".
     */
    const val BIG_CARD = "big-card"
    const val CARD = "card"
    const val IFRAME = "iframe"

    const val ABSTRACT = "abstract"
    const val PARAMS = "params"
    const val FORMAT = "format"

    const val RESPONSE = "response"
    const val TOTAL = "total"
    const val NUM_FOUND = "numFound"
    /**
     * DURATION_2 below holds "durata", a separate string from this "duration".
     */
    const val DURATION = "duration"
    const val DURATION_SECONDS = "seconds"
    const val DURATION_MINUTES = "minutes"
    const val DURATION_HOURS = "hours"
    const val DURATION_2 = "durata"
    const val DWC = "dwc"
    const val DWC_OPINIONI = "dwc_opinioni"
    const val EPISODE_LIST = "episodes_list"
    const val PODCAST_SERIES = "podcast-series"
    const val PODCAST_EPISODE = "podcast-episode"
    const val EXTERNAL = "podcast-external-include"
    const val GENRE = "genere"
    const val TITLE_PARAGRAPH = "title-paragraph"
    const val START = "start"
    const val CURRENT = "current"
    const val OBJECT_PAGE = "objectPage"
    const val TOTAL_OBJECT = "totalObject"

    /**
     * The trailing space is part of the value, so text appended directly after it is already
     * spaced.
     */
    const val DI_ = "di "
    const val SERIES_PODCAST_JSON_URL = "json_serie_url"
    const val PODCAST_JSON_URL = "json_url"
    const val PODCAST_SHARE_URL = "share_url"
    const val PODCAST = "podcast"
    const val PODCAST_ICON_TYPE = "icon_type"
    const val PODCAST_AUTHOR = "author"
    const val IS_PREMIUM_SERIES = "isPremiumSeries"
    const val RESPONSE_HEADER = "responseHeader"
    /**
     * The leading space and trailing '=' belong to the value, so a substring search with it
     * matches the attribute only when whitespace comes before it and '=' follows at once; ID_VIDEO
     * below is built the same way.
     */
    const val DATA_ID_VIDEO = " data-ue-idvideo="
    /**
     * The opening tag is left unclosed with a trailing space so attributes can follow it;
     * HTML_FIG_CLOSE holds the full closing tag.
     */
    const val HTML_FIG = "<figure "
    const val HTML_FIG_CLOSE = "</figure>"
    const val ID_VIDEO = " id-video="

    const val TEXT ="text"

    /**
     * This group repeats values defined above, such as "uuid", "date" and "header", so editing one
     * group leaves the other unchanged even though both match the same strings.
     */
    const val PASTIGLIONI_VIDEO = "pastiglioni_video"
    const val PASTIGLIONI_VIDEO_UUID = "uuid"
    const val PASTIGLIONI_VIDEO_DATE = "date"
    const val PASTIGLIONI_VIDEO_REGISTERED = "registered"
    const val PASTIGLIONI_VIDEO_UPDATE = "update"
    const val PASTIGLIONI_VIDEO_CONTENT_URL = "content_url"
    const val PASTIGLIONI_VIDEO_CONTENT_URL_ORIGINAL = "content_url_original"
    const val PASTIGLIONI_VIDEO_GEO_PROTECTED = "geo-protected"
    const val PASTIGLIONI_VIDEO_CAROUSEL ="carousel"
    const val PASTIGLIONI_VIDEO_ABSTRACT ="abstract"
    const val PASTIGLIONI_VIDEO_URL_SHARE ="url_share"
    const val PASTIGLIONI_VIDEO_SECTION ="section"
    const val PASTIGLIONI_VIDEO_HEADER ="header"
    /**
     * Both HEADER_TYPE and PHOTO_TYPE equal "type", as TYPE does; they differ only by name.
     */
    const val PASTIGLIONI_VIDEO_HEADER_TYPE ="type"
    const val PASTIGLIONI_VIDEO_HEADER_CONTENT ="content"
    const val PASTIGLIONI_VIDEO_LABEL ="label"
    const val PASTIGLIONI_VIDEO_WEBSITE ="webSite"
    const val PASTIGLIONI_VIDEO_VIDEO_PROVIDER ="videoProvider"
    const val PASTIGLIONI_VIDEO_PHOTO ="photo"
    const val PASTIGLIONI_VIDEO_PHOTO_TYPE ="type"
    const val PASTIGLIONI_VIDEO_PHOTO_URL ="url"
    const val PASTIGLIONI_VIDEO_TITLE ="title"
    const val PASTIGLIONI_VIDEO_MP4 ="mp4"
    const val PASTIGLIONI_VIDEO_M3U8 ="m3u8"
    const val PASTIGLIONI_VIDEO_NAME ="name"
    const val PASTIGLIONI_VIDEO_AUTOPLAY ="autoplay"
    const val PASTIGLIONI_VIDEO_MUTED ="muted"
    const val PASTIGLIONI_VIDEO_VIDEO ="video"
    const val PASTIGLIONI_VIDEO_VIDEO_ID ="videoId"
    const val PASTIGLIONI_VIDEO_VIDEO_PLAYER ="videoPlayer"
    const val PASTIGLIONI_VIDEO_VIDEO_FEED ="videoFeed"
    const val PASTIGLIONI_VIDEO_FORMATTED_BY_PROVIDER="formattedByProvider"
    const val PASTIGLIONI_VIDEO_COVER_TEMPLATE="coverTemplate"
    const val PASTIGLIONI_VIDEO_PRICE_TYPE="price_type"
    const val PASTIGLIONI_VIDEO_PRODUCT_TYPE="product_type"
    const val PASTIGLIONI_VIDEO_VIDEO_TYPE="videoType"
    const val PASTIGLIONI_VIDEO_NEWSPAPER="newspaper"

    /**
     * HTTP is a prefix of HTTPS, so a startsWith check against HTTP also accepts https addresses.
     */
    const val HTTPS="https"
    const val HTTP="http"
    /**
     * These labels are capitalized, so a case-sensitive comparison needs them exactly as written.
     */
    const val CORRIERE_TV="CorriereTV"
    const val DAILYMOTION="DailyMotion"
    const val DIVIDER = "/"

    const val LEGACY = "Legacy"
}
