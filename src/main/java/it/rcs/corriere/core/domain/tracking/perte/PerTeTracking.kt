package it.rcs.corriere.core.domain.tracking.perte

/**
 * Nomi canonici di tracking del tab "Per te":
 *  - cor.section    = "per-te"
 *  - cor.subsection = "salvati" | "raccolte" | "continua-a-leggere"
 */
object PerTeTracking {

    /**
     * Joins only section and subsection. COR_PREFIX already ends with "/", so subSectionPage
     * yields "COR/per-te/salvati" with no double slash. The subsection is appended unchecked.
     */
    private const val SEGMENT_SEPARATOR = "/"

    const val SECTION_PER_TE = "per-te"

    const val SUBSECTION_SAVED = "salvati"
    const val SUBSECTION_COLLECTIONS = "raccolte"
    const val SUBSECTION_CONTINUE_READING = "continua-a-leggere"

    const val KEY_SUBSECTION = "cor.subsection"

    /** Prefisso sito dei path COR. */
    private val COR_PREFIX = "COR/"

    /**
     * Path della pagina di una sottosezione di "Per te" (es. [SUBSECTION_SAVED]).
     * Es. `subSectionPage(SUBSECTION_SAVED)` -> `COR/per-te/salvati`.
     */
    fun subSectionPage(subsection: String): String =
        COR_PREFIX + SECTION_PER_TE + SEGMENT_SEPARATOR + subsection
}
