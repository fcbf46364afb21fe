package it.rcs.corriere.core.domain.tracking

import java.text.Normalizer
import java.util.Locale

/**
 * Builds the hyphenated slug for a given label.
 *
 * Rules:
 * - lowercase and trim the input;
 * - strip diacritics (é è à ò become e e a o);
 * - replace any run of characters outside `a-z 0-9` with a single
 *   dash;
 * - drop leading and trailing dashes.
 *
 * Examples:
 *  - "Italia" stays "italia"
 *  - "Tajani — App store" -> "tajani-app-store"
 *  - "Trump’s pick" -> "trump-s-pick"
 */
internal object TrackingSlug {

    private const val DASH = "-"

    /** Matches combining (non-spacing) marks. */
    private val DIACRITICS = Regex("\\p{Mn}+")

    /** Anything that’s not a-z 0-9 turns into a dash. */
    private val NON_ALPHANUMERIC = Regex("[^a-z0-9]+")

    /**
     * The result can be empty even for non-blank input; for example, "!!!" gives "".
     */
    fun of(raw: String): String {
        if (raw.isBlank()) return ""
        // NFD splits an accented glyph (e.g. "ò") into a base char (o)
        // followed by a combining diacritic mark — DIACRITICS strips the
        // mark and the base survives.
        val base = Normalizer
            .normalize(raw.lowercase(Locale.ROOT).trim(), Normalizer.Form.NFD)
            .replace(DIACRITICS, "")
        // Lowercasing must come first because this pattern excludes A-Z. Letters with no NFD
        // decomposition, such as "ß", become dashes, so "straße" gives "stra-e".
        return base
            .replace(NON_ALPHANUMERIC, DASH)
            .trim('-')
    }
}
