package it.rcs.corriere.core.domain.tracking.appcar

import it.rcs.corriere.core.domain.tracking.TrackingSlug

/**
 * App Car / App News tracking vocabulary: page names, action names and the
 * parameter maps sent with them.
 */
object AppCarTracking {

    /** App Car home element name. */
    const val SEGMENT_HOME = "home"

    /** App Car search results element name. */
    const val SEGMENT_RISULTATI_RICERCA = "risultati_ricerca"

    /** App Car register-and-login invitation element name. */
    const val SEGMENT_INVITO_REGISTRAZIONE = "invito_registrazione"

    /** Subscription message element name. */
    const val SEGMENT_MESSAGGIO_ABBONAMENTO = "messaggio_abbonamento"

    /** App News element name. */
    const val SEGMENT_APPNEWS = "appnews"

    /** App News login-and-registration invitation sub-page name. */
    const val SEGMENT_INVITO_LOGIN_REGISTRAZIONE = "invito_login_registrazione"

    /** App News registration-confirmation sub-page name. */
    const val SEGMENT_CONFERMA_REGISTRAZIONE = "conferma_registrazione"

    /** App Car segment name. */
    const val SEGMENT_APPCAR = "appcar"

    /** App Car banner segment name. */
    const val SEGMENT_APPCAR_BANNER = "appcar_banner"

    /** App Car audio-article segment name. */
    const val SEGMENT_AUDIOARTICOLI = "audioarticoli"

    /** App Car app-section property value. */
    const val SECTION_APPCAR = "appcar"

    /** Segment separator. */
    private const val SEGMENT_SEPARATOR = "/"

    /** Prefix of every page and action name. */
    private val COR_PREFIX = "COR/"

    /** App News app-section property value. */
    const val SECTION_APPNEWS = "appnews"

    /** App-section property key. */
    const val KEY_SECTION = "cor.section"

    /** App Car banner clicked-button property key. */
    const val KEY_APPCAR_BANNER_CLICKED = "cor.appcar_banner_clicked"

    /** App Car audio-article interaction `action` key (play / pausa / avanti / indietro / salva). */
    const val KEY_ACTION_AUDIOARTICOLO = "action.audioarticolo"

    /** App Car podcast screen page-name property key. */
    const val KEY_PODCAST_PAGE = "cor.podcast_page"

    /** App Car podcast autoplay property key. */
    const val KEY_PODCAST_AUTOPLAY = "cor.podcast_autoplay"

    /** App Car podcast interaction `action` key (play / pausa / avanti / indietro / salva). */
    const val KEY_ACTION_PODCAST = "action.podcast"

    /** App Car banner interaction `action` key. */
    const val KEY_ACTION_APPCAR_BANNER = "action.appcar_banner"

    /** App Car banner CTA "login" value. */
    const val BANNER_LOGIN = "login"

    /** App Car banner CTA "registrati" value. */
    const val BANNER_REGISTRATI = "registrati"

    /** App Car banner CTA "chiudi" value. */
    const val BANNER_CHIUDI = "chiudi"

    /** Podcast / audio-article `action` value — play the current item. */
    const val ACTION_PLAY = "play"

    /** Podcast / audio-article `action` value — pause the current item. */
    const val ACTION_PAUSA = "pausa"

    /** Podcast / audio-article `action` value — skip forward. */
    const val ACTION_AVANTI = "avanti"

    /** Podcast / audio-article `action` value — skip back. */
    const val ACTION_INDIETRO = "indietro"

    /** Podcast / audio-article `action` value — save. */
    const val ACTION_SALVA = "salva"

    /** Flag value sent with App Car banner actions. */
    const val APPCAR_BANNER_FLAG = "1"

    /** App Car home page name (`COR/appcar/home`). */
    fun homePage(): String = appCarPage(SEGMENT_HOME)

    /** App Car search results page name. */
    fun searchResultsPage(): String = appCarPage(SEGMENT_RISULTATI_RICERCA)

    /** App Car register-and-login invitation page name. */
    fun invitoRegistrazionePage(): String = appCarPage(SEGMENT_INVITO_REGISTRAZIONE)

    /** Subscription message page name. */
    fun messaggioAbbonamentoPage(): String = appCarPage(SEGMENT_MESSAGGIO_ABBONAMENTO)

    /** App News invitation sub-page (COR/appnews/invito_login_registrazione). */
    fun appNewsInvitoLoginRegistrazionePage(): String = appNewsPage(SEGMENT_INVITO_LOGIN_REGISTRAZIONE)

    /** App News registration-confirmation sub-page (COR/appnews/conferma_registrazione). */
    fun appNewsConfermaRegistrazionePage(): String = appNewsPage(SEGMENT_CONFERMA_REGISTRAZIONE)

    /** App Car banner CTA action name. */
    fun appCarBannerAction(buttonSlug: String): String =
        "${COR_PREFIX}appcar_banner$SEGMENT_SEPARATOR$buttonSlug"

    /** Extra analytics params for the App Car banner CTA. */
    fun appCarBannerParams(button: String): Map<String, String> =
        mapOf(
            KEY_SECTION to SECTION_APPNEWS,
            KEY_ACTION_APPCAR_BANNER to APPCAR_BANNER_FLAG,
            KEY_APPCAR_BANNER_CLICKED to button,
        )

    /**
     * App Car audio-article interaction action name. [titleSlug] is computed by the
     * caller via [slug].
     */
    fun audioarticoloActionName(titleSlug: String, azione: String): String =
        "${appCarPage(SEGMENT_AUDIOARTICOLI)}$SEGMENT_SEPARATOR$titleSlug$SEGMENT_SEPARATOR$azione"

    /**
     * App Car audio-article interaction params. [titolo] is the raw title.
     * [firma] / [url] are optional and omitted when null or blank.
     */
    fun audioarticoloActionParams(
        titolo: String,
        firma: String?,
        pageName: String,
        url: String?,
        autoplay: Boolean,
        azione: String,
    ): Map<String, String> = buildMap {
        // Section is appcar here, while the App Car banner params send appnews.
        put(KEY_SECTION, SECTION_APPCAR)
        put("cor.audioarticolo_titolo", titolo)
        // A null or blank signature leaves the key out entirely, so a present key always holds
        // non-blank text.
        firma?.takeIf { it.isNotBlank() }?.let { put("cor.audioarticolo_firma", it) }
        put("cor.audioarticolo_page", pageName)
        url?.takeIf { it.isNotBlank() }?.let { put("cor.audioarticolo_url", it) }
        // Map values are strings, so the flag is sent as literal text: autoplay = false gives
        // "cor.audioarticolo_autoplay" = "false".
        put("cor.audioarticolo_autoplay", autoplay.booleanValue())
        // The same azione should also be passed to audioarticoloActionName, where it is the last
        // segment, so the name and params agree.
        put(KEY_ACTION_AUDIOARTICOLO, azione)
    }

    /**
     * App Car podcast interaction action name. [serieSlug] and [episodioSlug] are
     * computed by the caller via [slug].
     */
    fun podcastActionName(
        serieSlug: String,
        episodioSlug: String,
        azione: String,
    ): String =
        "${appCarPage("podcast")}$SEGMENT_SEPARATOR$serieSlug$SEGMENT_SEPARATOR" +
            "$episodioSlug$SEGMENT_SEPARATOR$azione"

    /**
     * App Car podcast interaction params. [serie] / [episodio] are raw values;
     * [serie] is omitted when null or blank.
     */
    fun podcastActionParams(
        serie: String?,
        episodio: String,
        pageName: String,
        autoplay: Boolean,
        azione: String,
    ): Map<String, String> = buildMap {
        put(KEY_SECTION, SECTION_APPCAR)
        // Unlike episodio, a null or blank series is dropped rather than sent empty.
        serie?.takeIf { it.isNotBlank() }?.let { put("cor.podcast_serie", it) }
        // The episode is always put, even when blank.
        put("cor.podcast_episodio", episodio)
        put(KEY_PODCAST_PAGE, pageName)
        // Same "true"/"false" text form as the audio-article autoplay flag.
        put(KEY_PODCAST_AUTOPLAY, autoplay.booleanValue())
        put(KEY_ACTION_PODCAST, azione)
    }

    /** Slug form of [raw] for use in action names. */
    fun slug(raw: String): String = TrackingSlug.of(raw)

    /**
     * appCarPage("home") gives "COR/appcar/home". The podcast action name then reads
     * "COR/appcar/podcast/<serieSlug>/<episodioSlug>/play".
     */
    private fun appCarPage(trailing: String): String =
        "${COR_PREFIX}appcar$SEGMENT_SEPARATOR$trailing"

    /**
     * appNewsPage("conferma_registrazione") gives "COR/appnews/conferma_registrazione".
     */
    private fun appNewsPage(trailing: String): String =
        "${COR_PREFIX}appnews$SEGMENT_SEPARATOR$trailing"

    /** String form of a boolean used across param maps. */
    private fun Boolean.booleanValue(): String = if (this) "true" else "false"
}
