/*
 * Builds the string names and parameter keys for Piano tracking events on the wall, vetrina,
 * upselling, cambio_offerta and manina surfaces. A page name is the fixed prefix plus a page type.
 * An action name adds a separator and an action verb to that page name. Manina names put the
 * manina segment before the type. buttonKey picks the parameter key under which the pressed button
 * is reported for a page type. Nothing here holds state, so calls can come in any order.
 */
package it.rcs.corriere.core.piano.tracking

object PianoSurfaceTracking {

    const val PAGETYPE_WALL = "wall"
    const val PAGETYPE_VETRINA = "vetrina"
    const val PAGETYPE_UPSELLING = "upselling"
    const val PAGETYPE_CAMBIO_OFFERTA = "cambio_offerta"

    const val SECTION_GIOCHI = "giochi"
    const val SUBSECTION_MANINA = "manina"

    const val MANINA_TIPO_ACQUISIZIONE = "acquisizione"
    const val MANINA_TIPO_UPSELLING = "upselling"
    const val MANINA_TIPO_CAMBIO_OFFERTA = "cambio_offerta"
    const val MANINA_TIPO_GENERICA = "generica"

    const val KEY_PAGETYPE = "cor.pagetype"
    const val KEY_SECTION = "cor.section"
    const val KEY_SUBSECTION = "cor.subsection"
    const val KEY_WEB_URL = "cor.web_url"
    const val KEY_ACTION_SUBSCRIPTION_BTN = "action.subscription_btn"
    const val KEY_ACTION_VETRINA_BTN = "action.vetrina_btn"
    const val KEY_ACTION_UPSELLING_BTN = "action.upselling_btn"
    const val KEY_ACTION_CAMBIO_OFFERTA_BTN = "action.cambio_offerta_btn"
    const val KEY_ACTION_MANINA_BTN = "action.manina_btn"
    const val KEY_PRODUCT_BTN_CLICKED = "cor.product_btn_clicked"
    const val KEY_PRODUCTID_SELEZIONATO = "cor.productid_selezionato"
    const val KEY_TIPO_MANINA = "cor.tipo_manina"

    const val ACTION_SUBSCRIBE = "subscribe"
    const val ACTION_LOGIN = "login"
    const val ACTION_CLOSE = "close"
    const val ACTION_TOGGLE = "toggle"
    const val ACTION_CLICK = "click"

    private const val SEGMENT_SEPARATOR = "/"
    private val COR_PREFIX = "COR/"

    fun pageName(pagetype: String): String =
        "${COR_PREFIX}$pagetype"

    /**
     * Example: tipo "upselling" gives "COR/manina/upselling", and the click and close variants
     * below add "/click" or "/close" to it.
     */
    fun maninaPageName(tipo: String): String =
        "${COR_PREFIX}${MANINA_SEGMENT}$SEGMENT_SEPARATOR$tipo"

    fun subscribeAction(pagetype: String): String =
        action(pagetype, ACTION_SUBSCRIBE)

    fun loginAction(pagetype: String): String =
        action(pagetype, ACTION_LOGIN)

    fun closeAction(pagetype: String): String =
        action(pagetype, ACTION_CLOSE)

    fun toggleAction(pagetype: String): String =
        action(pagetype, ACTION_TOGGLE)

    /**
     * Any page type not listed, "wall" included, falls back to the subscription button key.
     */
    fun buttonKey(pagetype: String): String = when (pagetype) {
        PAGETYPE_VETRINA -> KEY_ACTION_VETRINA_BTN
        PAGETYPE_UPSELLING -> KEY_ACTION_UPSELLING_BTN
        PAGETYPE_CAMBIO_OFFERTA -> KEY_ACTION_CAMBIO_OFFERTA_BTN
        else -> KEY_ACTION_SUBSCRIPTION_BTN
    }

    fun maninaClickAction(tipo: String): String =
        "${maninaPageName(tipo)}$SEGMENT_SEPARATOR$ACTION_CLICK"

    fun maninaCloseAction(tipo: String): String =
        "${maninaPageName(tipo)}$SEGMENT_SEPARATOR$ACTION_CLOSE"

    /**
     * This is a computed getter, not a stored field, so it reads SUBSECTION_MANINA on every
     * access.
     */
    private val MANINA_SEGMENT: String
        get() = SUBSECTION_MANINA

    /**
     * Example: pagetype "wall" with sub "login" gives "COR/wall/login".
     */
    private fun action(pagetype: String, sub: String): String =
        "${pageName(pagetype)}$SEGMENT_SEPARATOR$sub"
}
