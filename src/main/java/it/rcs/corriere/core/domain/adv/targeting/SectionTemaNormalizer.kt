package it.rcs.corriere.core.domain.adv.targeting

import java.text.Normalizer
import java.util.Locale

/**
 * Normalizes an article section into a `tema` targeting value.
 *
 * The resulting value lowercases the section text, removes Unicode accents,
 * and joins words with hyphens.
 */
object SectionTemaNormalizer {
    private const val HYPHEN = "-"
    private val COMBINING_MARKS = Regex("\\p{Mn}+")
    private val SEPARATOR_RUN = Regex("[\\s_]+")
    private val HYPHEN_RUN = Regex("-+")

    fun normalize(section: String): String {
        // NFD splits accented letters into a base letter plus a combining mark, so dropping marks
        // turns "Società" into "societa".
        val decomposed = Normalizer.normalize(section, Normalizer.Form.NFD)
        val withoutMarks = COMBINING_MARKS
            .replace(decomposed, "")
            .lowercase(Locale.ROOT)

        return withoutMarks
            .replace(SEPARATOR_RUN, HYPHEN)
            .replace(HYPHEN_RUN, HYPHEN)
            .trim('-')
    }
}
