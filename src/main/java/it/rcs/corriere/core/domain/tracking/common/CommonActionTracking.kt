/*
 * Builds the analytics strings for common app UI actions. There are two kinds of output: a
 * "COR/"-prefixed action or page path, and a flat map of string parameters. Paths are assembled
 * from the segment constants and caller slugs through optionalSegment. Parameter maps always carry
 * a fixed marker entry and add any other entry only when its value is non-blank. Everything lives
 * in a stateless object, so calls can run in any order.
 */
package it.rcs.corriere.core.domain.tracking.common

import it.rcs.corriere.core.domain.tracking.TrackingSlug
import it.rcs.corriere.core.domain.tracking.content.ContentTypeTaxonomy
import java.util.Locale

/**
 * Azioni UI comuni: bottom bar COR, segue, salva preferiti, accessi contemporanei.
 */
object CommonActionTracking {

    /**
     * Every action and page path returned by this object starts with this prefix.
     */
    private const val COR_PREFIX = "COR/"

    fun bottomBarClickAction(): String = "$COR_PREFIX$BOTTOMBAR_CLICK"

    fun modificaLocaleAction(): String = "$COR_PREFIX$MODIFICA_LOCALE"

    /**
     * The section is stored as given and does not go through sectionName, so "home" stays "home".
     * The action name here is "modifica-locale", while the path segment is "modifica_locale".
     */
    fun modificaLocaleParams(section: String = ""): Map<String, String> =
        buildMap {
            put(KEY_ACTION_NAME, ACTION_NAME_MODIFICA_LOCALE)
            // A blank section leaves the key out instead of writing an empty value. The parameter
            // builders below follow the same rule.
            section.takeIf { it.isNotBlank() }?.let { put(KEY_SECTION, it) }
        }

    fun salvaLocaleAction(): String = "$COR_PREFIX$SALVA_LOCALE"

    fun salvaPreferenzeAction(): String = "$COR_PREFIX$SALVA_PREFERENZE"

    fun salvaPreferitiAction(): String = "$COR_PREFIX$SALVA_PREFERITI"

    fun nuovaRaccoltaAction(): String = "$COR_PREFIX$NUOVA_RACCOLTA"

    /**
     * With a blank slug, optionalSegment drops the separator. Here "" gives
     * "COR/nuova-raccolta-salva" and "estate" gives "COR/nuova-raccolta-salva/estate".
     */
    fun nuovaRaccoltaSalvaAction(nameSlug: String): String =
        "$COR_PREFIX$NUOVA_RACCOLTA_SALVA${optionalSegment(nameSlug)}"

    fun seguiAction(tipoSlug: String): String =
        "$COR_PREFIX$SEGUI${optionalSegment(tipoSlug)}"

    /**
     * Blank segments collapse rather than leaving empty slots. For example, ("podcast", "app")
     * gives "COR/segui-tipo-notifica/podcast/app", but ("", "app") gives
     * "COR/segui-tipo-notifica/app", so segment positions are not fixed.
     */
    fun seguiTipoNotificaAction(tipoSlug: String, tipoNotificaSlug: String): String =
        "$COR_PREFIX$SEGUI_TIPO_NOTIFICA${optionalSegment(tipoSlug)}${optionalSegment(tipoNotificaSlug)}"

    fun overlayGestioneAccessiPage(): String = "$COR_PREFIX$OVERLAY_GESTIONE_ACCESSI"

    /**
     * The segment is appended verbatim with no blank check or separator, so an empty value yields
     * just "COR/".
     */
    fun accessiContemporaneiAction(ctaSegment: String): String = "$COR_PREFIX$ctaSegment"

    fun continuaLeggereAction(): String = "$COR_PREFIX$CONTINUA_LEGGERE"

    fun continuaLeggereParams(): Map<String, String> =
        mapOf(KEY_ACTION_NAME to CONTINUA_LEGGERE)

    fun continuaLeggereChiudiAction(): String = "$COR_PREFIX$CONTINUA_LEGGERE_CHIUDI"

    fun continuaLeggereChiudiParams(): Map<String, String> =
        mapOf(KEY_ACTION_NAME to CONTINUA_LEGGERE_CHIUDI)

    fun preferenzeNotifichePage(): String = "$COR_PREFIX$PREFERENZE_NOTIFICHE"

    /**
     * With a blank slug this returns the same string as preferenzeNotifichePage.
     */
    fun preferenzeNotificheDetailPage(detailSlug: String): String =
        "$COR_PREFIX$PREFERENZE_NOTIFICHE${optionalSegment(detailSlug)}"

    /**
     * The status is lowercased with Locale.ROOT so the result does not depend on the device
     * locale. For example, ("push", true) gives "COR/preferenze-notifiche/push/on", while the
     * matching params carry the uppercase "ON".
     */
    fun preferenzeNotificheToggleAction(labelSlug: String, enabled: Boolean): String =
        "$COR_PREFIX$PREFERENZE_NOTIFICHE${optionalSegment(labelSlug)}" +
            "/${statusValue(enabled).lowercase(Locale.ROOT)}"

    fun actionMenuItemAction(itemSlug: String): String =
        "$COR_PREFIX$ACTION_MENU${optionalSegment(itemSlug)}"

    /**
     * This equals actionMenuItemAction("") because both share the "COR/action-menu" base.
     */
    fun openMenuAction(): String = "$COR_PREFIX$ACTION_MENU"

    fun openMenuParams(section: String = ""): Map<String, String> =
        buildMap {
            put(KEY_ACTION_NAME, ACTION_NAME_APRI_MENU)
            // Unlike modificaLocaleParams, the section here is passed through sectionName.
            section.takeIf { it.isNotBlank() }?.let { put(KEY_SECTION, sectionName(it)) }
        }

    fun clickTopbarAction(): String = "$COR_PREFIX$TOPBAR_CLICK"

    fun deeplinkAction(titleSlug: String): String =
        "$COR_PREFIX$DEEPLINK_SEGMENT${optionalSegment(titleSlug)}"

    /**
     * Each nullable field is skipped when it is null or blank. action.deeplink is always written
     * as FLAG_TRUE, so even four nulls yield a one-entry map.
     */
    fun deeplinkParams(
        title: String?,
        intcmp: String?,
        destination: String?,
        sections: String?,
    ): Map<String, String> =
        buildMap {
            put(KEY_ACTION_DEEPLINK, FLAG_TRUE)
            title?.takeIf { it.isNotBlank() }?.let { put(KEY_PUSH_TITLE, it) }
            intcmp?.takeIf { it.isNotBlank() }?.let { put(KEY_PUSH_INTCMP, it) }
            destination?.takeIf { it.isNotBlank() }?.let { put(KEY_PUSH_DESTINATION, it) }
            sections?.takeIf { it.isNotBlank() }?.let { put(KEY_PUSH_SECTIONS, it) }
        }

    /**
     * Only the exact id "home" is renamed to "homepage". Every other id, including "Home" or "
     * home", passes through unchanged.
     */
    fun sectionName(sectionId: String): String =
        if (sectionId == "home") SECTION_HOMEPAGE else sectionId

    /**
     * sectionSlug defaults to the button label. For example, bottomBarClickParams("home") yields
     * buttonclicked "home" and section "homepage".
     */
    fun bottomBarClickParams(buttonClicked: String, sectionSlug: String = buttonClicked): Map<String, String> =
        buildMap {
            put(KEY_ACTION_NAME, BOTTOMBAR_CLICK)
            buttonClicked.takeIf { it.isNotBlank() }?.let { put(KEY_BUTTONCLICKED, it) }
            sectionSlug.takeIf { it.isNotBlank() }?.let { put(KEY_SECTION, sectionName(it)) }
        }

    fun topbarClickParams(section: String, label: String): Map<String, String> =
        buildMap {
            put(KEY_ACTION_NAME, TOPBAR_CLICK)
            section.takeIf { it.isNotBlank() }?.let { put(KEY_SECTION, sectionName(it)) }
            label.takeIf { it.isNotBlank() }?.let { put(KEY_LABEL_TOPBAR, it) }
        }

    fun actionMenuParams(itemLabel: String, section: String = ""): Map<String, String> =
        buildMap {
            put(KEY_ACTION_NAME, ACTION_NAME_VOCE_MENU)
            itemLabel.takeIf { it.isNotBlank() }?.let { put(KEY_LABEL_MENU_APP, it) }
            section.takeIf { it.isNotBlank() }?.let { put(KEY_SECTION, sectionName(it)) }
        }

    /**
     * As in salvaLocaleParams and preferenzeNotificheToggleParams, the section is not mapped
     * through sectionName.
     */
    fun salvaPreferenzeParams(listaPreferenze: String, section: String = ""): Map<String, String> =
        buildMap {
            put(KEY_ACTION_NAME, SALVA_PREFERENZE)
            listaPreferenze.takeIf { it.isNotBlank() }?.let { put(KEY_LISTA_PREFERENZE, it) }
            section.takeIf { it.isNotBlank() }?.let { put(KEY_SECTION, it) }
        }

    fun salvaLocaleParams(sceltaLocale: String, section: String = ""): Map<String, String> =
        buildMap {
            put(KEY_ACTION_NAME, SALVA_LOCALE)
            sceltaLocale.takeIf { it.isNotBlank() }?.let { put(KEY_SCELTA_LOCALE, it) }
            section.takeIf { it.isNotBlank() }?.let { put(KEY_SECTION, it) }
        }

    fun seguiParams(tipo: String, label: String): Map<String, String> =
        buildMap {
            put(KEY_ACTION_NAME, SEGUI)
            tipo.takeIf { it.isNotBlank() }?.let { put(KEY_SEGUI_TIPO, it) }
            label.takeIf { it.isNotBlank() }?.let { put(KEY_SEGUI_LABEL, it) }
        }

    /**
     * The button status is always written as "ON" or "OFF". The three text fields are each omitted
     * when blank.
     */
    fun seguiTipoNotificaParams(
        tipo: String,
        label: String,
        tipoNotifica: String,
        enabled: Boolean,
    ): Map<String, String> =
        buildMap {
            put(KEY_ACTION_NAME, SEGUI_TIPO_NOTIFICA)
            tipo.takeIf { it.isNotBlank() }?.let { put(KEY_SEGUI_TIPO, it) }
            label.takeIf { it.isNotBlank() }?.let { put(KEY_SEGUI_LABEL, it) }
            tipoNotifica.takeIf { it.isNotBlank() }?.let { put(KEY_SEGUI_TIPO_NOTIFICA, it) }
            put(KEY_NOTIFICATIONS_BTN_STATUS, statusValue(enabled))
        }

    fun nuovaRaccoltaParams(): Map<String, String> =
        mapOf(KEY_ACTION_NAME to NUOVA_RACCOLTA)

    /**
     * A blank name yields only the action.name entry.
     */
    fun nuovaRaccoltaSalvaParams(nomeRaccolta: String): Map<String, String> =
        buildMap {
            put(KEY_ACTION_NAME, NUOVA_RACCOLTA_SALVA)
            nomeRaccolta.takeIf { it.isNotBlank() }?.let { put(KEY_NOME_RACCOLTA, it) }
        }

    /**
     * Parametri per ogni azione "salva nei preferiti".
     *
     * @param content contesto del contenuto salvato
     * @param nomeRaccolta nome della raccolta di destinazione
     */
    fun salvaPreferitiParams(
        content: SavedContentTrackingContext = SavedContentTrackingContext.EMPTY,
        nomeRaccolta: String? = null,
    ): Map<String, String> =
        buildMap {
            // The content fields are all optional. The default EMPTY context plus a null
            // collection name produce a map holding just the action name, unless fromWire returns
            // a value for its content type.
            put(KEY_ACTION_NAME, SALVA_PREFERITI)
            content.title?.takeIf { it.isNotBlank() }?.let { put(KEY_TITLE, it) }
            nomeRaccolta?.takeIf { it.isNotBlank() }?.let { put(KEY_NOME_RACCOLTA, it) }
            // The raw contentType is translated through ContentTypeTaxonomy. The key is written
            // only when that lookup returns non-null, so there is no blank check here.
            ContentTypeTaxonomy.fromWire(content.contentType)?.let { put(KEY_CONTENT_TYPE, it) }
            content.webUrl?.takeIf { it.isNotBlank() }?.let { put(KEY_WEB_URL, it) }
            // Only the section goes through sectionName; the subsection is stored as is.
            content.section?.takeIf { it.isNotBlank() }?.let { put(KEY_SECTION, sectionName(it)) }
            content.subsection?.takeIf { it.isNotBlank() }?.let { put(KEY_SUBSECTION, it) }
        }

    /**
     * The section defaults to "notifiche". Passing an explicit blank string removes the key
     * altogether.
     */
    fun preferenzeNotificheToggleParams(
        label: String,
        enabled: Boolean,
        section: String = SECTION_NOTIFICHE,
    ): Map<String, String> =
        buildMap {
            put(KEY_ACTION_NAME, PREFERENZE_NOTIFICHE)
            label.takeIf { it.isNotBlank() }?.let { put(KEY_NOTIFICATIONS_LABEL, it) }
            put(KEY_NOTIFICATIONS_BTN_STATUS, statusValue(enabled))
            section.takeIf { it.isNotBlank() }?.let { put(KEY_SECTION, it) }
        }

    /**
     * Uppercase values are used in parameter maps. preferenzeNotificheToggleAction lowercases them
     * for its path.
     */
    fun statusValue(enabled: Boolean): String =
        if (enabled) STATUS_ON else STATUS_OFF

    /**
     * Delegates entirely to TrackingSlug.of. optionalSegment does not call it, so callers pass
     * already-slugged values into the path builders.
     */
    fun slug(raw: String): String = TrackingSlug.of(raw)

    // region segmenti
    const val MODIFICA_LOCALE = "modifica_locale"
    /**
     * Path segments and action.name values mix hyphens and underscores. Some action names differ
     * from their path segment, so they are not interchangeable.
     */
    const val SALVA_PREFERENZE = "salva_preferenze"
    const val SALVA_LOCALE = "salva_locale"
    const val SEGUI = "segui"
    const val SEGUI_TIPO_NOTIFICA = "segui-tipo-notifica"
    const val NUOVA_RACCOLTA = "nuova-raccolta"
    const val NUOVA_RACCOLTA_SALVA = "nuova-raccolta-salva"
    const val SALVA_PREFERITI = "salva-preferiti"
    const val OVERLAY_GESTIONE_ACCESSI = "overlay_gestione_accessi"
    const val CONTINUA_LEGGERE = "continua-leggere"
    const val CONTINUA_LEGGERE_CHIUDI = "continua-leggere-chiudi"
    const val PREFERENZE_NOTIFICHE = "preferenze-notifiche"
    const val ACTION_MENU = "action-menu"
    const val TOPBAR_CLICK = "click-topbar"
    const val BOTTOMBAR_CLICK = "click-bottombar"
    const val DEEPLINK_SEGMENT = "deeplink"
    const val VOCE_MENU_SEGMENT = "voce_menu"
    /**
     * This separator is private and is inserted only by optionalSegment.
     */
    private const val SEGMENT_SEPARATOR = "/"

    /**
     * These are public constants for the concurrent-access overlay. Their full values are built by
     * callers, not by accessiContemporaneiAction.
     */
    const val ACCESSI_CONTEMPORANEI_CONTINUA = "accessi_contemporanei_continua"
    const val ACCESSI_CONTEMPORANEI_DETTAGLI = "accessi_contemporanei_dettagli"
    const val ACCESSI_CONTEMPORANEI_PASSWORD = "accessi_contemporanei_password"
    const val ACCESSI_VALUE_CONTINUA = "continua"
    const val ACCESSI_VALUE_DETTAGLI = "dettagli"
    const val ACCESSI_VALUE_PASSWORD = "password"

    /**
     * These are the keys of the parameter maps. Only action.name, action.deeplink and
     * action.accessi_contemporanei use the "action." prefix; the rest use "cor.".
     */
    const val KEY_ACTION_ACCESSI_CONTEMPORANEI = "action.accessi_contemporanei"
    const val KEY_NOME_RACCOLTA = "cor.nome_raccolta"
    const val KEY_ACTION_NAME = "action.name"
    const val KEY_SECTION = "cor.section"
    const val KEY_SUBSECTION = "cor.subsection"
    const val KEY_TITLE = "cor.title"
    const val KEY_SEGUI_TIPO = "cor.segui_tipo"
    const val KEY_SEGUI_LABEL = "cor.segui_label"
    const val KEY_SEGUI_TIPO_NOTIFICA = "cor.segui_tipo_notifica"
    const val KEY_CONTENT_TYPE = "cor.content_type"
    const val KEY_WEB_URL = "cor.web_url"
    const val KEY_BUTTONCLICKED = "cor.buttonclicked"
    const val KEY_SCELTA_LOCALE = "cor.scelta_locale"
    const val KEY_LABEL_MENU_APP = "cor.label_menu_app"
    const val KEY_LABEL_TOPBAR = "cor.label_topbar"
    const val KEY_NOTIFICATIONS_LABEL = "cor.notifications_label"
    const val KEY_NOTIFICATIONS_BTN_STATUS = "cor.notifications_btn_status"
    const val KEY_LISTA_PREFERENZE = "cor.lista_preferenze"
    const val KEY_ACTION_DEEPLINK = "action.deeplink"
    const val KEY_PUSH_TITLE = "cor.push.title"
    const val KEY_PUSH_INTCMP = "cor.push.intcmp"
    const val KEY_PUSH_DESTINATION = "cor.push.destination"
    const val KEY_PUSH_SECTIONS = "cor.push.sections"

    /**
     * These action.name values are used where the name differs from the path segment built by the
     * matching action method.
     */
    const val ACTION_NAME_MODIFICA_LOCALE = "modifica-locale"
    const val ACTION_NAME_APRI_MENU = "apri-menu"
    const val ACTION_NAME_VOCE_MENU = "voce-menu"

    /**
     * SECTION_HOMEPAGE is the value sectionName returns for "home". SECTION_NOTIFICHE is the
     * default section of preferenzeNotificheToggleParams.
     */
    const val SECTION_HOMEPAGE = "homepage"
    const val SECTION_NOTIFICHE = "notifiche"
    const val SECTION_SETTINGS = "settings"
    const val SECTION_GESTIONE_ACCESSI = "gestione_accessi"
    /**
     * These are returned by statusValue.
     */
    const val STATUS_ON = "ON"
    const val STATUS_OFF = "OFF"
    const val SEGUI_TIPO_PODCAST = "podcast"
    const val SEGUI_TIPO_FIRMA = "firma"
    const val SEGUI_NOTIFICA_APP = "app"
    /**
     * This is the fixed value of action.deeplink in deeplinkParams.
     */
    const val FLAG_TRUE = "1"

    /**
     * This returns "" for a blank slug, so parent paths carry no trailing "/". Otherwise it
     * returns "/" plus the slug unchanged, with no trimming or encoding. For example, "cronaca"
     * gives "/cronaca" and "  " gives "".
     */
    private fun optionalSegment(slug: String): String =
        if (slug.isBlank()) {
            ""
        } else {
            "$SEGMENT_SEPARATOR$slug"
        }
    // endregion
}
