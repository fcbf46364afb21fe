package it.rcs.corriere.core.piano.manina

import it.rcs.corriere.core.piano.composer.PianoSelectorMatching
import it.rcs.corriere.core.piano.composer.PianoSelectors

/**
 * Derives the manina template type from Piano's `containerSelector`.
 *
 * Known selectors map to their type; any other selector, null or blank falls back to `"generica"`.
 * Family membership is checked separately against [ManinaTypeResolver.FAMILY_PREFIXES].
 */
object ManinaTypeResolver {

    /** Piano selector prefixes that identify any manina-family template. */
    val FAMILY_PREFIXES: Set<String> = PianoSelectors.MANINA_FAMILY_PREFIXES

    /** Known Piano manina template selectors. */
    val ACCEPTED_SELECTORS: Set<String> = PianoSelectors.MANINA_DIVS

    /**
     * Giochi and web_view selectors share one type, so "piano_web_view_upselling" resolves to
     * "upselling". The result is never null: unknown and non-manina selectors also give
     * "generica", so use isManinaSelector to tell a real generic manina apart.
     */
    fun resolve(containerSelector: String?): String = when (
        PianoSelectorMatching.normalizedOrNull(containerSelector)
    ) {
        "piano_giochi_acquisizione", "piano_web_view_acquisizione" -> "acquisizione"
        "piano_giochi_upselling", "piano_web_view_upselling" -> "upselling"
        "piano_giochi_cambio_offerta", "piano_web_view_cambio_offerta" -> "cambio_offerta"
        "piano_giochi_generica" -> "generica"
        else -> "generica" // selettori sconosciuti, null/blank
    }

    /** `true` if the selector belongs to the manina family. */
    fun isManinaSelector(containerSelector: String?): Boolean =
        PianoSelectorMatching.belongsToFamily(containerSelector, FAMILY_PREFIXES)
}
