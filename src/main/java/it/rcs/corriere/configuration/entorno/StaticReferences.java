/*
 * Holds the app's fixed endpoint URLs, URL templates, identifiers and config keys as constants,
 * plus a few mutable static base URLs that are read when used. Templates with %s or %d are filled
 * by String.format. The sports API templates use named brace tokens, which need text replacement
 * instead. getMasterUrl builds the master config URL from the current template.
 */
package it.rcs.corriere.configuration.entorno;

import android.content.Context;

public final class StaticReferences {

    public static final String AID = "YOUR_AID";
    public static final String APLICATION_ID = "1";
    public static final String BASE_PASSWORD_URL = "https://secure.example/";
    public static final String JSON_CONGRESO_2015 = "http://news-cdn.example/elecciones/elecciones-generales/resultados/congreso/2015/99.json";
    public static final String JSON_SENADO_2015 = "http://news-cdn.example/elecciones/elecciones-generales/resultados/senado/2015/99.json";
    /**
     * Takes a string, then an integer; a non-integer second argument makes String.format throw
     * IllegalFormatConversionException.
     */
    public static final String EMISIONES_DIA_JSON = "https://news-cdn.example/television/programacion-tv/emisiones/%s/%d.json";
    /**
     * Unlike the day feed above, both slots take strings.
     */
    public static final String EMISIONES_CANAL_URL = "https://news-cdn.example/television/programacion-tv/emisiones/%s/%s.json";
    /**
     * Takes three string arguments, filled left to right into the path.
     */
    public static final String URL_DETALLE  = "https://news-cdn.example/television/programacion-tv/programas/%s/%s/%s.json";
    public static final String PORTADA_URL = "https://news-cdn.example/json/index.json";
    public static final String URL_TERMINOS = "https://www.newspaper.example/terminiecondizioni";
    /**
     * Holds the same URL as URL_TERMINOS.
     */
    public static final String URL_TERMINOS2 = "https://www.newspaper.example/terminiecondizioni";
    public static final String URL_FAQS = "https://www.newspaper.example/app-faq.shtml";
    public static final String URL_POLITICA = "https://www.newspaper.example/privacy.shtml";
    public static final String URL_CONTACTO = "https://apps-cdn.example/contacto/news_contacto.json";
    public static final String URL_CITYS = "http://apps-cdn.example/news/elecciones-localidades.json";
    /**
     * Three string slots; the last follows a literal p in the file name, so passing 5 gives
     * p5.json.
     */
    public static final String URL_SERVICE_CITY = "http://news-cdn.example/elecciones/elecciones-generales/resultados/congreso/2016/%s/%s/p%s.json";
    public static final String CONOCE_NUESTRAS_APPS_URL = "https://apps-cdn.example/nuestrasApps/news-nuestrasApps-android.json";
    public static final String OPERATION_SYSTEM_ID = "1";
    public static final String SERVICIO_NOTICIAS = "Noticias Example UP";
    public static final String SERVICIO_NOTICIAS_ID = "55";
    public static final String ID_SITE = "8";
    /**
     * %s is the file name without its extension, which the template adds as .png.
     */
    public static final String BANDERAS_MOTOR = "https://sports-cdn.example/assets/datos-deportivos/banderas/geca/png/android/drawable-xhdpi/%s.png";
    public static final String URL_SUSCRIBETE = "https://clk.tradedoubler.com/click?p=YOUR_PROGRAM_ID&a=YOUR_AFFILIATE_ID&g=YOUR_GROUP_ID";
    /**
     * Carries the same group and affiliate values as URL_SUSCRIBETE, written in parentheses rather
     * than as query pairs.
     */
    public static final String URL_SUSCRIBETE_PIXEL_COUNT = "https://impes.tradedoubler.com/imp?type(inv)g(YOUR_GROUP_ID)a(YOUR_AFFILIATE_ID)";
    public static final String BASE_URL_SSL = "https://secure.example/";

    /**
     * The five push subscription endpoints share one base path and differ only in the last
     * segment.
     */
    public static final String PRIVATE_SERVER_REGISTRATION_URL = "http://push.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/registrar_dispositivo";
    public static final String PRIVATE_SERVER_ADD_SUBSCRIPTIONS_URL = "http://push.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/alta_servicio";
    public static final String PRIVATE_SERVER_REMOVE_SUBSCRIPTIONS_URL = "http://push.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/baja_servicio";
    public static final String PRIVATE_SERVER_GET_SUBSCRIPTIONS_URL = "http://push.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/servicios_dispositivo";
    public static final String PRIVATE_SERVER_UPDATE_URL =  "http://push.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/actualizar_token_dispositivo";

    public static final String TENIS_ATP_RANKING = "https://sports-cdn.example/marcador/tenis/atp/clasificaciones_completa.json";
    public static final String TENIS_WTA_RANKING = "https://sports-cdn.example/marcador/tenis/wta/clasificaciones_completa.json";
    public static final String REFERRER = "https://www.newspaper.example";
    public static final String INBOX_BASE_URL = "http://user-manager.example/";
    /**
     * Both store links point at the package in CORDE_PACKAGE_NAME: the market: one opens a store
     * app, the https one a browser.
     */
    public static final String GPLAY_CORDE_WEB_URL = "https://play.google.com/store/apps/details?id=it.rcs.corrierede";
    public static final String GPLAY_CORDE_URL = "market://details?id=it.rcs.corrierede";
    public static final String CORDE_PACKAGE_NAME = "it.rcs.corrierede";


    public static final String VERSION_CONTROL_URL = "https://www.newspaper.example/AppNews/and/prod/versioncontrol/v1/version.json";
    public static final String COOKIE_SERVICE_ENDPOINT = "https://services.example/community-service/rest/manageCookies/MOCR";
    public static final String FIREBASE_CLIENT_URL = "https://user-manager.example/notification/firebaseInstance" ;
    public static final String USER_TOKEN_SERVICE_ENDPOINT = "https://www.newspaper.example/community-service/rest/piano-services/createJWT";
    public static final String SIGNED_UP_CLUB_URL = "https://user-manager.example/club/";


    /**
     * Plain key names, not endpoints.
     */
    public static final String DFP_CONFIG_KEY = "config";
    public static final String DFP_USE_AMAZON_ADS_KEY = "useAmazonAds";
    public static final String URL_REGLAS_PARSER = "https://apps-cdn.example/news/reglas/parser_cronicas_v2_android.json";


    public static final String BANDERAS_URL = "https://sports-cdn.example/newsdeporte/iconos/app-movil/%s.png";
    /**
     * The placeholders {idPreset}, {timezoneoffset} and {date} differ in case, so each replacement
     * must match exactly; String.format would leave them untouched.
     */
    public static final String URL_EVENTS_AGENDA_JSON = "https://api.example/sports/v1/events/preset/{idPreset}?timezoneOffset={timezoneoffset}&date={date}";
    /**
     * Only {idPreset} needs filling here.
     */
    public static final String URL_COUNT_EVENTS_JSON = "https://api.example/sports/v1/events/count/live/preset/{idPreset}";


    // Privados para que no puedan ser instanciados
    private StaticReferences() {
    }

    /** The master's URL; %s is the environment. Tests point it at a stand-in server. */
    public static String masterUrlTemplate = "https://www.newspaper.example/AppNews/and/%s/config/v9/master.json";

    /** The older audio library's config, podcast and audio news bases. Tests point them at a stand-in server. */
    public static String audioConfigBaseUrl = "https://json2.newsobjects.example/";
    /**
     * Unlike the config and news bases, this one has no trailing slash, so any path joined to it
     * needs its own leading slash.
     */
    public static String audioPodcastBaseUrl = "https://www.news-site.example";
    public static String audioNewsBaseUrl = "https://audio-article-manager.news-site.example/";

    /** The portal's host, as links to the app's own articles carry it. Tests point it at a stand-in server. */
    public static String portalHost = ".news-portal.example";

    /**
     * The context is not used and the environment is always prod. The template is read at each
     * call, so a changed masterUrlTemplate affects later calls. Example: the default template
     * yields a path ending in AppNews/and/prod/config/v9/master.json.
     */
    public static String getMasterUrl(Context context) {
        String tpl = masterUrlTemplate;
        String suffix = "prod";
        return String.format(tpl, suffix);
    }


}
