/*
 * Gathers analytics key names, fixed values and small enums in one object so callers share the
 * same strings. Keys fall into visible families: dotted names such as customer.*, rcs.video.* and
 * cor.*, action.* names, and COR/ paths. Because the strings are const val, the compiler copies
 * them into each call site, so changing a value needs the callers recompiled. Several values
 * repeat under different names, which matters to any code that maps a received string back to a
 * constant.
 */
package it.rcs.corriere.data.analititycs

object AnalyticsConstant {

    const val ADV_ADUNIT = "adv.adunit"
    const val ADV_LISTPOS = "adv.listpos"

    const val ANDROID_ID = "android.id"

    // customer
    const val CUSTOMER_ID_RUNA = "customer.id"
    const val CUSTOMER_SUBSCRIPTION = "customer.subscription"
    const val CUSTOMER_PROVINCE = "customer.provincia"
    const val CUSTOMER_STATO = "customer.stato"
    const val CUSTOMER_NOTIFICATIONS = "customer.notifications"
    const val CUSTOMER_GENDER = "customer.gender"
    const val CUSTOMER_AGE = "customer.age"

    // device
    const val DEVICE_TYPE = "device.type"
    /**
     * Possible values, placed next to the DEVICE_TYPE key.
     */
    const val TYPE_SMARTPHONE = "smartphone"
    const val TYPE_TABLET = "tablet"

    // page types
    const val PAGE_TYPE_NEWSLIST = "NewsList"
    const val PAGE_TYPE_VIDEO = "Video"

    const val PAGE_TYPE_LOGIN = "Login"
    const val PAGE_TYPE_LOGIN_OK = "LoginOk"
    const val PAGE_TYPE_CATALOG_OK = "CatalogOk"
    const val PAGE_TYPE_REGISTER = "Register"
    const val PAGE_TYPE_REGISTER_OK = "RegisterOk"
    const val PAGE_TYPE_RECOVER_PASS = "RecoverPass"
    const val PAGE_TYPE_BOTTOM_BAR = "BottomBar"
    const val PAGE_TYPE_CATALOG= "Catalog"
    const val PAGE_TYPE_CATALOG_CLOSE= "CatalogClose"
    const val PAGE_TYPE_SEARCH = "Search"
    const val PAGE_TYPE_SEARCH_RESULT = "SearchResult"
    /**
     * Same string as GESTIONE_ACCESSI, and the next constant equals COR_GESTIONE_ACCESSI_DETTAGLI,
     * so either name gives the identical value.
     */
    const val PAGE_TYPE_GESTIONE = "gestione_accessi"
    const val PAGE_TYPE_GESTIONE_ACCESSI_DETTAGLI = "gestione_accessi_dettagli"

    const val LOGIN_IN = "loggedin"
    /**
     * Contains a space, unlike LOGIN_IN, so any comparison must match it exactly, spacing
     * included.
     */
    const val LOGIN_OUT = "not loggedin"
    const val LOGIN_STATUS = "login.status"

    // registat method
    const val METHOD_LOGIN = "login.method"
    const val METHOD_REGISTER = "reg.method"

    // results
    const val RESULT_RISERCA = "risultato ricerca"
    const val REGISTRAZIONE = "registrazione"
    const val SEARCH = "search"
    const val PWD_RECOVERY = "pwd_recovery"
    const val LOGIN = "login"

    // recommend
    const val BOX_RECO_IMPRESSION = "box-reco-impression"
    const val BOX_RECO_CLICK = "box-reco-click"
    const val BOX_RECO_SWIPE = "box-reco-swipe"

    // VIDEO event
    const val VIDEO_PLAYER = "rcs.video.player"
    /**
     * A fixed value rather than a key: unlike its neighbours it has no rcs.video. prefix, as is
     * also true of VIDEO_VALUE_NEWSPAPER.
     */
    const val VIDEO_PLAYER_VALUE = "app news"
    const val VIDEO_PLAYLIST = "rcs.video.playlist"
    const val VIDEO_FEED = "rcs.video.feed"
    const val VIDEO_PROVIDER = "rcs.video.provider"
    const val VIDEO_CHANNEL = "rcs.video.channel"
    const val VIDEO_SITE = "rcs.video.site"
    const val VIDEO_PAGE = "rcs.video.page"
    const val VIDEO_NEWSPAPER = "rcs.video.newspaper"
    const val VIDEO_VALUE_NEWSPAPER = "corriere"
    const val VIDEO_SECTION = "rcs.video.section"
    const val VIDEO_SUBSECTION = "rcs.video.subsection"
    const val VIDEO_EVENT = "rcs.video.event"
    const val VIDEO_TYPE = "rcs.video.type"
    const val VIDEO_CONTAINER = "rcs.video.container"
    const val VIDEO_SEGMENT = "rcs.video.segment"
    const val VIDEO_PREROLL = "rcs.video.preroll"
    const val VIDEO_TITLE = "rcs.video.title"
    const val VIDEO_AUTOPLAY = "rcs.video.autoplay"
    /**
     * Values for VIDEO_AUTOPLAY; capitalised, unlike most values in this object.
     */
    const val VIDEO_AUTOPLAY_V_AUTO = "Autoplay"
    const val VIDEO_AUTOPLAY_V_MANUALE = "Manuale"
    const val VIDEO_TIMESPENT = "rcs.video.timespent"
    const val VIDEO_DURATION = "rcs.video.duration"
    const val VIDEO_DATE = "rcs.video.date"


    //video action
    const val VIDEO_ACTION_START = "video_start"
    const val VIDEO_ACTION_COMPLETED = "video_complete"
    const val VIDEO_ACTION_PAUSE = "video_pause"
    const val VIDEO_ACTION_MILESTONE = "video_milestone"
    const val VIDEO_ACTION_ADS_PLAY = "video_ads_start"
    const val VIDEO_ACTION_ADS_COMPLETED = "video_ads_completed"
    const val VIDEO_ACTION_CLOSED = "video_closed"

    //video segment value
    const val VIDEO_SEGMENT_VALUE_START = "0-25"
    const val VIDEO_SEGMENT_VALUE_2_4 = "25-50"
    const val VIDEO_SEGMENT_VALUE_3_4 = "50-75"
    const val VIDEO_SEGMENT_VALUE_COMPLETE = "75-100"

    //video value
    const val VIDEO_VALUE_START = "start"
    const val VIDEO_VALUE_MILESTONE = "milestone"
    const val VIDEO_VALUE_COMPLETED = "complete"


    // state value:
    const val ACTIVE = "active"
    /**
     * Holds a space between its two words.
     */
    const val DESACTIVE = "not active"


    const val NOTICIAS_LIST_SECTION = "noticias"
    /**
     * The digit one as a String, not an Int.
     */
    const val DEFAULT_VALUE_1 = "1"


    /**
     * Each enum constant's name gives an uppercase string such as RESUME or VOD, unlike the
     * lowercase string values above.
     */
    enum class LiveCycleState{
        RESUME, PAUSE
    }

    enum class VideoType {
        VOD, LIVE
    }

    enum class PageType {
        ARTICLE, GALLERY, RICERCA
    }

    /**
     * Only this enum carries a separate lowercase methodName, so MAIL gives "mail" while its name
     * stays "MAIL".
     */
    enum class RegistrationMethod(val methodName: String) {
        MAIL("mail"), FACEBOOK("facebook"), GOOGLE("google"), HUAWEI("huawei")
    }

    /**
     * Uses GMAIL where RegistrationMethod uses GOOGLE, so moving between the two enums needs an
     * explicit mapping rather than a name match.
     */
    enum class LoginType {
        STANDARD, FACEBOOK, GMAIL, HUAWEI
    }

    enum class TypeEvent {
        STATE,
        ACTION
    }


    const val COR_BUTTON_CLICK = "cor.button-clicked"
    /**
     * Same string as DIDOMI_COR_PREFERENCE_RIFIUTA below, so the two cannot be told apart by
     * value.
     */
    const val DIDOMI_COR_ClICK_DISAGREE_TO_All = "COR/cmp_preferenze_rifiuta"
    const val COR_DIDOMI_ClICK_AGREE_TO_All="COR/cmp_preferenze_accetta"
    const val DIDOMI_COR_PREFERENCE_SALVA= "COR/cmp_preferenze_salva"
    const val DIDOMI_COR_PREFERENCE_RIFIUTA= "COR/cmp_preferenze_rifiuta"
    /**
     * Short plain values without the COR/ prefix, unlike the constants around them.
     */
    const val DIDOMI_BANNER_CLICK_SALVA="salva"
    const val DIDOMI_CLICK_ACCETTA = "accetta"
    const val DIDOMI_CLICK_RIFIUTA= "rifiuta"
    const val DIDOMI_COR_PRIVACY_BANNER_PREFERENCE_CMP="COR/preference_cmp"
    const val DIDOMI_COR_PRIVACY_BANNER_ACCETTA="COR/cmp_privacy_banner_accetta"
    const val DIDOMI_COR_PRIVACY_BANNER_PREFERENCE= "COR/cmp_privacy_banner_preferenze"
    const val DIDOMI_COR_ACTION_PRIVACY_SALVA_ACETTA = "COR/cmp_preferenze_salva_accetta"
    const val DIDOMI_COR_ACTION_PRIVACY_SALVA_RIFIUTA= "COR/cmp_preferenze_salva_rifiuta"
    // Didomi

    const val DIDOMI_COR_PRIVACY_BANNER = "COR/cmp_privacy_banner"
    const val DIDOMI_ClICK_DISAGREE_TO_All = "cmp_privacy_banner_rifiuta"
    const val DIDOMI_PRIVACY_BANNER="privacy_banner"
    const val DIDOMI_ACTION_PRIVACY_BANNER="action.cmp_privacy_banner"
    const val DIDOMI_ClICK_AGREE_TO_All="action.cmp_preferenze_accetta"
    const val DIDOMI_ClICK_SAVE_ACCEPT = "salva_accetta"
    const val DIDOMI_CLICK_SALVA_RIFIUTA = "salva_rifiuta"
    const val DIDOMI_SHOW_BANNER= "banner"
    const val DIDOMI_CLICK_MORE_INFO="preferenze"


    //custom event name
    const val COR_TITLE = "cor.title"
    const val COR_SECTION = "cor.section"
    const val COR_SUBSECTION="cor.subsection"
    const val COR_SUBSCRIP_BTN_CLICK = "cor.subscription_btn_clicked"
    const val COR_SUBSCRIP = "cor.subscription_btn"
    const val COR_SUBSCRIP_URL = "cor.link_url"
    const val COR_SUBSCRIP_HOST = "cor.link_host"
    const val COR_TRIAL_BTN_CLICK = "cor.trial_btn_clicked"
    const val COR_FREE_TRIAL_ACT = "cor.free_trial"
    const val COR_NOTIFICATIONS = "cor.notifications"
    const val COR_NOTIFICATIONS_BTN_STATUS = "cor.notifications_btn_status"
    const val COR_PUSH_DESTINATION = "cor.push.destination"
    const val COR_NOTIFICATIONS_LABEL = "cor.notifications_label"
    const val COR_INTERNAL_CAMPAIGN = "cor.push.intcmp"
    /**
     * A plain "deeplink" with no cor. prefix, despite the constant's name.
     */
    const val COR_DEEP_LINK = "deeplink"
    const val COR_PAGE_TYPE = "cor.pagetype"
    const val COR_PUBLICATION_DATE= "cor.publication_date"
    const val COR_CONTENT_ID = "cor.content_id"
    const val COR_CONTENT_TYPE = "cor.content_type"
    const val COR_DL_TIMESTAMP= "cor.dl_timestamp"
    /**
     * Date pattern with hours on a 24-hour clock, then minutes, seconds and milliseconds, all
     * joined by colons; 2:05:09.007 in the afternoon formats as 14:05:09:007.
     */
    const val DL_TIMESTAMP_FORMAT = "HH:mm:ss:SSS"
    const val COR_SIGNATURE = "cor.signature"
    const val COR_FAVORITES_TITLE = "cor.favorites_title"
    const val COR_SEARCH_KEY = "cor.search-keyword"
    const val COR_RESULT_NUMBER = "cor.result-number"
    const val COR_RICERCA = "cor.ricerca"
    const val COR_SUBSCRIP_CONFIRM = "cor.subscription_confirmed"
    const val COR_SUBSCRIP_EBOOKS = "cor.subscription_ebooks"
    const val COR_SUBSCRIP_EBOOKS_CLICKED = "cor.subscription_ebooks_clicked"
    const val COR_SUBSCRIP_CLOSE = "cor.subscription_close"
    const val COR_ADD_FAVORITES = "COR/add_favorites"
    const val COR_LOGIN = "COR/login_ok"
    const val COR_REGISTER = "COR/registration_ok"
    const val COR_EBOOK = "COR/ebooks"
    const val COR_RESULT = "COR/risultati_ricerca"
    const val COR_FREE_TRIAL = "COR/free_trial"
    const val FREE_TRIAL = "free_trial"
    const val COR_RECOVERY = "COR/pwd_recovery"
    const val GESTIONE_ACCESSI = "gestione_accessi"
    /**
     * Carries the COR/ prefix, while COR_GESTIONE_ACCESSI_DETTAGLI holds the same suffix without
     * it.
     */
    const val GESTIONE_ACCESSI_COR = "COR/gestione_accessi_dettagli"
    const val COR_GESTIONE_ACCESSI_CLICKED = "cor.gestione.accessi.clicked"
    const val COR_GESTIONE_ACCESSI_DETTAGLI = "gestione_accessi_dettagli"
    const val COR_GESTIONE_ACCESSI_SCOLLEGA = "COR/gestione_accessi_scollega"
    const val COR_GESTIONE_ACCESSI_ACTION = "COR/gestione_accessi_action"
    const val COR_WALL= "COR/wall"
    const val WALL= "wall"
    const val COR_BOTTOM_BAR= "cor.bottom_bar"
    const val BOTTOM_BAR= "bottom_bar"
    const val COR_PREMIUM_WALL= "cor.premium_wall"
    const val COR_PREMIUM_CONTENT= "cor.premium_content"
    const val PODCAST_AUDIO_ARTICLE= "cor.contains_podcast"

    /**
     * The prefix shared by the COR/ values in this object; joining it with WALL gives "COR/wall",
     * the same string as COR_WALL.
     */
    const val COR_PAGE = "COR/"


    //cor event action:

    const val COR_RECOMMEND_IMPRESSION ="cor/recommend/impression"
    const val COR_RECOMMEND_CLICK ="cor/recommend/click"
    const val COR_RECOMMEND_SWIPE ="cor/recommend/swipe"
    const val ACTION_RECCOMEND = "action.reccomend"
    const val ACTION_BOTTOM_BAR = "action.bottom_bar"
    const val ACTION_SUB_OPTION = "action.subscription_btn"
    const val ACTION_SUB_EBOOKS = "action.subscription_ebooks"
    const val ACTION_SUBSCRIP_CONFIRM = "action.subscription_confirmed"
    const val ACTION_SUBSCRIP_CLOSE= "action.subscription_close"
    const val ACTION_TRIAL_EVENT = "action.trial_event"
    const val ACTION_SEARCH= "action.search"
    const val ACTION_NOTIFICATIONS_BTN = "action.notifications_btn"
    const val ACTION_DEEP_LINK = "action.deeplink"
    const val ACTION_ADD_FAVORITES = "action.add_favorites"
    const val ACTION_LOGIN = "action.login"
    const val ACTION_REGISTER = "action.registration"
    const val ACTION_GESTIONE_ACCESSI = "action.gestione_accessi"
    const val ACTION_ACCESSI_SCOLLEGA = "action.accessi_scollega"

    //cor pagetype
    const val PAGE_TYPE = "content.pagetype"
    /**
     * Values for content pagetype; CONTENT_TYPE_PORTADA holds the same string as ELMUNDO_HOME
     * below.
     */
    const val CONTENT_TYPE_HOME = "home"
    const val CONTENT_TYPE_RESTORE_PURCHASE = "restore_purchase"
    const val CONTENT_TYPE_ABBONATI = "abbonati"
    const val CONTENT_TYPE_NOTIFICATION = "notifiche"
    const val CONTENT_TYPE_PORTADA = "portada"
    const val CONTENT_TYPE_DIGITAL_EDITION = "digital_edition"
    const val CONTENT_TYPE_CLASIFICADOS = "clasificados"
    const val CONTENT_TYPE_ESPECIAL = "especial"
    const val CONTENT_TYPE_EBOOKS = "ebooks"
    const val CONTENT_TYPE_EBOOK = "ebook"
    const val CONTENT_TYPE_FAVORITES = "salvati"

    /**
     * Fixed strings; the second is uppercase "HOME", unlike CONTENT_TYPE_HOME.
     */
    const val CONTENT_SECTION_TYPE_NIELSEN = "home_corrieredellasera_android";
    const val CONTENT_TYPE_HOME_NIELSEN = "HOME";


    //menu el mundo
    const val ELMUNDO_HOME = "portada"
    const val ELMUNDO_POLITICAS_DE_PRIVACIDAD = "politicas de privacidad"
    const val ELMUNDO_TERMINOS_DE_USO = "terminos de uso"
    const val ELMUNDO_VALORAR_APP = "valorar aplicacion"
    const val ELMUNDO_CONTACTA_CON_NOSOTROS = "contacta con nosotros"
    const val ELMUNDO_CONFIGURACION = "configuracion"
    const val ELMUNDO_COMPARTIR = "compartir"
}
