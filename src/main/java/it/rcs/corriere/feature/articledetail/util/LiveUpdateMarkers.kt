package it.rcs.corriere.feature.articledetail.util

internal object LiveUpdateMarkers {
    // U+00A0 è quello che “&nbsp;” diventa dopo la decodifica HTML entity
    const val NBSP_CHAR = '\u00A0'
    /**
     * Raw entity form for text that has not been decoded yet; NBSP_CHAR is what it decodes to.
     */
    const val NBSP_ENTITY = "&nbsp;"

    /**
     * Joined unescaped into the HEADER_REGEX alternation, where IGNORE_CASE makes capitalisation
     * irrelevant.
     */
    val MONTHS = listOf(
        "Gennaio", "Febbraio", "Marzo", "Aprile", "Maggio", "Giugno",
        "Luglio", "Agosto", "Settembre", "Ottobre", "Novembre", "Dicembre",
    )

    /** `^<b> 07:11</b> | 10 Aprile` → gruppi (ora, data) */
    val HEADER_REGEX = Regex(
        pattern = "^<b>\\s*(\\d{1,2}:\\d{2})\\s*</b>\\s*\\|\\s*(\\d{1,2}\\s+(?:${MONTHS.joinToString("|")})(?:\\s+\\d{4})?)",
        option = RegexOption.IGNORE_CASE,
    )

    /** `<h2 ...>TITLE</h2>` (tollera attributi e newline) → gruppo 1 = testo grezzo */
    val TITLE_REGEX = Regex(
        pattern = "<h2[^>]*>(.*?)</h2>",
        options = setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
    )

    val HTML_TAG_REGEX = Regex("<[^>]+>")
    val H2_CLOSE_REGEX = Regex("</h2>", RegexOption.IGNORE_CASE)
    /**
     * Matches <br>, <br/> and <br />.
     */
    val BR_REGEX = Regex("<br\\s*/?>", RegexOption.IGNORE_CASE)
}
