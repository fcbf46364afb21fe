/*
 * Names the container selectors used for Piano Composer inline templates and groups them into sets
 * for PianoSelectorMatching.
 */
package it.rcs.corriere.core.piano.composer

/**
 * Selectors for Piano Composer inline container divs.
 */
object PianoSelectors {

    const val MANINA = "piano_web_view"
    const val MANINA_UPSELLING = "piano_web_view_upselling"
    const val MANINA_CAMBIO_OFFERTA = "piano_web_view_cambio_offerta"
    const val MANINA_ACQUISIZIONE = "piano_web_view_acquisizione"
    const val MANINA_GENERICA = "piano_web_view_generica"
    const val WALL = "piano_wall_web_view"
    const val BANNER = "piano_banner_web_view"
    const val HEADER = "piano_header_web_view"
    const val GIOCHI_POPUP = "piano_giochi_popup"
    const val GIOCHI_MANINA_CAMBIO_OFFERTA = "piano_giochi_cambio_offerta"
    const val GIOCHI_MANINA_UPSELLING = "piano_giochi_upselling"
    const val GIOCHI_MANINA_ACQUISIZIONE = "piano_giochi_acquisizione"
    const val GIOCHI_MANINA_GENERICA = "piano_giochi_generica"
    const val VETRINA = "web_view_vetrina"

    val MANINA_DIVS: Set<String> = setOf(
        MANINA,
        MANINA_ACQUISIZIONE,
        MANINA_CAMBIO_OFFERTA,
        MANINA_UPSELLING,
        MANINA_GENERICA
    )

    /**
     * GIOCHI_POPUP is not part of this set.
     */
    val GIOCHI_MANINA_DIVS: Set<String> = setOf(
        GIOCHI_MANINA_ACQUISIZIONE,
        GIOCHI_MANINA_CAMBIO_OFFERTA,
        GIOCHI_MANINA_UPSELLING,
        GIOCHI_MANINA_GENERICA
    )

    /**
     * Through PianoSelectorMatching.belongsToFamily, this single prefix covers MANINA and every
     * selector starting "piano_web_view_", including the four other MANINA_DIVS entries. WALL
     * ("piano_wall_web_view") and VETRINA are not covered.
     */
    val MANINA_FAMILY_PREFIXES: Set<String> = setOf(
        MANINA
    )
}
