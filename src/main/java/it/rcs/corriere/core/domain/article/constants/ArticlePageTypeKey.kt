package it.rcs.corriere.core.domain.article.constants

import java.text.Normalizer
import java.util.Locale

/**
 * Chiavi di classificazione per tipo di pagina, sezione e sottosezione.
 */
object ArticlePageTypeKey {
    const val HOME_PAGE_TYPE = "t_home"
    const val ARTICLE_PAGE_TYPE = "t_articolo"
    const val SECTION_PAGE_TYPE = "t_section"

    const val TYPE_PREFIX = "t_"
    const val SECTION_PREFIX = "sezione_"
    const val SUBSECTION_PREFIX = "sottosezione_"
    /**
     * HOME_SECTION is SECTION_PREFIX followed by slug("home").
     */
    const val HOME_SECTION = "sezione_home"

    private val DIACRITICS = Regex("\\p{Mn}+")

    /**
     * Normalizza un discriminator/nome:
     *  1) toglie i diacritici (NFD + rimozione dei Mark),
     *  2) rende lowercase,
     *  3) sostituisce ogni sequenza di caratteri NON `a-z`/`0-9` con un
     *     underscore singolo, solo tra due parti (niente underscore iniziali o finali).
     * Esempi: "Dove Siamo" -> "dove_siamo", "Area Corriere" -> "area_corriere",
     * "Area Savings (presto online)" -> "area_savings_presto_online".
     */
    fun slug(raw: String): String {
        // NFD splits "è" into "e" plus a combining mark, so accents are dropped rather than turned
        // into separators.
        val withoutDiacritics =
            Normalizer.normalize(raw, Normalizer.Form.NFD)
                .replace(DIACRITICS, "")
        // Locale.ROOT gives the same result whatever the device locale.
        val lower = withoutDiacritics.lowercase(Locale.ROOT)
        val out = StringBuilder()
        var pendingSeparator = false
        for (ch in lower) {
            if (ch in 'a'..'z' || ch in '0'..'9') {
                // Leading separators are skipped and trailing ones are never written. For example,
                // "--Perché?" gives "perche", and blank input gives "".
                if (pendingSeparator && out.isNotEmpty()) {
                    out.append('_')
                }
                out.append(ch)
                pendingSeparator = false
            } else {
                pendingSeparator = true
            }
        }
        return out.toString()
    }
}
