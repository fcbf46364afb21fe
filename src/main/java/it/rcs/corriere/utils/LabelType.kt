/*
 * Groups string constants in four sets: content label type keys, label captions, lowercase section
 * keys and Piano web view selector names.
 */
package it.rcs.corriere.utils

object LabelType {
    const val CONTENT_LABEL = "label"
    const val CONTENT_GRAPHIC = "graphic_label"
    /**
     * Unlike the keys below, these values are readable captions in mixed case, with spaces and an
     * apostrophe.
     */
    const val ULTIMORA = "Ultim'ora"
    const val DIRETTA = "Diretta"
    const val LIVE = "Live"
    const val ESCLUSIVO = "Esclusivo"
    const val INTERVISTA_ESCLUSIVA = "Intervista Esclusiva"
    const val AGGIORNAMENTO = "In Aggiornamento"
    const val PER_APPROFONDIRE = "PER APPROFONDIRE"

    /**
     * These are lowercase keys without spaces; TWENTYSEVEN_ORA's value starts with digits and
     * TDD_2016's ends with digits.
     */
    const val SETTE = "sette"
    const val LETTEREALDIRETTORE = "letterealdirettore"
    const val LODICOALCORRIERE = "lodicoalcorriere"
    const val COOK = "cook"
    const val CUCINA = "cucina"
    const val LALETTURA = "lalettura"
    const val IODONNA = "iodonna"
    const val LECONOMIA = "leconomia"
    const val DATAROOM = "dataroom"
    const val BUONENOTIZIE = "buonenotizie"
    const val MODA = "moda"
    const val TWENTYSEVEN_ORA = "27ora"
    const val ANIMALI = "animali"
    const val TDD_2016 = "tdd2016"
    const val RACCONTI_CUCINA = "racconti_cucina"
    const val TECH = "tech"

    /**
     * Each selector name differs from the others.
     */
    const val PIANO_MANINE_SELECTOR = "piano_web_view"
    const val PIANO_POPUP_SELECTOR = "piano_popup_web_view"
    const val PIANO_WALL_SELECTOR = "piano_wall_web_view"
    const val PIANO_HOMEPAGE_SELECTOR = "homepage_webview"
    const val PIANO_VETRINA_SELECTOR = "web_view_vetrina"
}
