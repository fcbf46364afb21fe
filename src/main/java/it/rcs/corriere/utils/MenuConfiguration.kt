/*
 * Collects the menu-related string constants: ACTION_ values, ID_ and MENU_ values, two NAME_
 * values and an onboarding key pair. As compile-time consts, they are copied into each Kotlin or
 * Java call site, so changing a value needs the callers rebuilt. Several strings repeat across
 * groups ("impostazioni", "login", "salvati", "giochi", "ebook", "mAbbonati", "notifiche",
 * "restore_purchase", "calendario_avvento"), so an equality check on the string alone cannot tell
 * which constant produced it.
 */
package it.rcs.corriere.utils

object MenuConfiguration {
    const val FROM_ONBOARDING2_KEY = "FROM_OMBOARDING"
    const val ONBOARDING2KEY_VALUE = "INTEN_KEY"

    const val ACTION_EMBEDDED_WEBVIEW = "embeddedWebview"
    const val ACTION_TABS = "tabs"
    const val ACTION_TABS_ANDROID = "tabs_android"
    const val ACTION_NOT_CLICKABLE = ""
    const val ACTION_GUIDA = "guida"
    const val ACTION_ANIDADO = "anidado"
    const val ACTION_PODCAST = "podcast-tabs"
    /**
     * Same string as ID_FAVORITOS, so an action and an id compare equal.
     */
    const val ACTION_FAVORITOS = "salvati"
    const val ACTION_CONFIGURACION = "impostazioni"
    const val ACTION_WEB = "web"
    const val ACTION_NOTICIAS = "noticias"
    /**
     * Matching on these values is case-sensitive: "submenu" and "Submenu" are different actions.
     */
    const val ACTION_SUBMENU = "submenu"
    const val ACTION_LOGIN = "login"
    const val ACTION_ABBONATI = "mAbbonati"
    const val ACTION_NOTIFICATIONS = "notifiche"
    const val ACTION_PORTADA = "portada"
    const val ACTION_NEWSLETTERS = "mNewsletters"
    const val ACTION_SUSCRIBETE = "mSuscribete"
    const val ACTION_ASSISTENZA = "assistenza"
    const val ACTION_DIGITAL_ED = "mDigitalEd"
    const val ACTION_GIOCHI = "giochi"
    const val ACTION_PORTADA_NOTICIAS = "portada_noticias"
    const val ACTION_RESULTADOS_FUTBOL = "resultadosFutbol"
    const val ACTION_RESULTADOS_BALONCESTO = "resultadosBaloncesto"
    const val ACTION_RESULTADOS_TENIS = "resultadosTenis"
    const val ACTION_CLASIFICACION_FUTBOL = "clasificacionFutbol"
    const val ACTION_CLASIFICACION_BALONCESTO = "clasificacionBaloncesto"
    const val ACTION_CLASIFICACION_TENIS = "clasificacionTenis"
    const val ACTION_RESULTADOS_AGENDA = "resultadosAgenda"
    const val ACTION_CONOCE_NUESTRAS_APPS = "conoce-apps"
    const val ACTION_RESULTADOS_CICLISMO = "resultadosCiclismo"
    const val ACTION_RESULTADOS_MOTOR = "resultadosMotor"
    const val ACTION_CALENDARIO_MOTOR = "calendarioMotor"
    const val ACTION_CALENDARIO_AVVENTO = "calendario_avvento"
    const val ACTION_CLASIFICACION_CICLISMO = "clasificacionCiclismo"
    const val ACTION_CLASIFICACION_MOTOR = "clasificacionMotor"
    const val ACTION_CLUB_CORRIERE = "action_club_corriere"
    const val ACTION_APP_LINK = "link_app"
    const val ACTION_RESTORE_PURCHASE = "restore_purchase"
    const val ACTION_ELECCIONES_CONGRESO ="elecciones_congreso"
    const val ACTION_ELECCIONES_SENADO ="elecciones_senado"
    const val ACTION_GUIA_TV = "guiatv"
    const val ACTION_GUIA_TV_PARRILLA = "parrilla"
    const val ACTION_EBOOK = "ebook"
    /**
     * Holds the same value as ACTION_CONFIGURACION, so in a when over both, whichever branch comes
     * first takes the match.
     */
    const val ACTION_IMPOSTAZIONI = "impostazioni"
    const val ACTION_SEARCH = "search"

    /**
     * ID_ and MENU_ values are separate constants, but several equal an ACTION_ string above, for
     * example ID_LOGIN and ACTION_LOGIN.
     */
    const val ID_NEWSLETTER = "newsletter"
    const val ID_SPEECH = "speech"
    const val ID_DIGITAL_ED = "digitalEdition"
    const val ID_EBOOK = "ebook"
    /**
     * MENU_PODCAST and ID_PODCAST_DAILY share the value "Podcast", which differs in case from
     * ACTION_PODCAST's "podcast-tabs".
     */
    const val MENU_PODCAST = "Podcast"
    const val ID_PODCAST_DAILY = "Podcast"
    const val ID_FAVORITOS = "salvati"
    const val ID_ABBONATI = "mAbbonati"
    const val MENU_LOGO = "logo"
    /**
     * NAME_ values differ from their ID_ partners only by an initial capital, e.g. "Impostazioni"
     * versus "impostazioni", so only a case-sensitive comparison keeps them apart.
     */
    const val NAME_CONFIGURACION = "Impostazioni"
    const val ID_CONFIGURACION = "impostazioni"
    const val MENU_PORTADA = "tabs-portada"
    const val ID_LOGIN = "login"
    const val MENU_ECONOMIA = "Economia"
    const val ID_NOTIFICATIONS = "notifiche"
    const val NAME_NOTIFICATIONS = "Notifiche"
    const val ID_GIOCHI = "giochi"
    const val ID_AGENDA = "agenda"
    const val ID_CORRIERE_TV = "corriere-tv"
    const val ID_CLUB_CORRIERE = "club_corriere"
    const val MENU_CORRIERE_TV = "corriere-tv-tabs"
    const val ID_CALENDARIO_AVVENTO = "calendario_avvento"
    const val ID_RESTORE_PURCHAE = "restore_purchase"
}
