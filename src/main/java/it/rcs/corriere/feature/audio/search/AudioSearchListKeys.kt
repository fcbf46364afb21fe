package it.rcs.corriere.feature.audio.search

/**
 * Chiavi degli elementi delle sezioni della lista di ricerca audio.
 *
 * Ogni sezione ha chiavi separate per intestazione, gap e righe.
 */
object AudioSearchListKeys {
    const val AUDIO_NEWS_SECTION = "audio_news"
    const val EPISODES_SECTION = "episodes"
    const val RECENTS_SECTION = "recents"

    private const val HEADER_SUFFIX = "_header"
    private const val GAP_SUFFIX = "_gap"
    private const val ROW_SEPARATOR = "_row_"

    const val SECTION_SEPARATOR = "section_separator"
    /**
     * Same value as header(RECENTS_SECTION), "recents_header", so both forms name one key.
     */
    const val RECENTS_HEADER = RECENTS_SECTION + HEADER_SUFFIX
    const val RECENTS_CLEAR = "recents_clear"

    /** Chiave del gap della sezione recenti. */
    const val RECENTS_GAP = RECENTS_SECTION + GAP_SUFFIX

    fun header(section: String): String = section + HEADER_SUFFIX
    fun gap(section: String): String = section + GAP_SUFFIX
    /**
     * row(EPISODES_SECTION, "42") gives "episodes_row_42". Duplicate ids within one section
     * produce duplicate keys.
     */
    fun row(section: String, id: String): String = section + ROW_SEPARATOR + id
}
