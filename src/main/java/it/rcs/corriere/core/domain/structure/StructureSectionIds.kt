package it.rcs.corriere.core.domain.structure

/**
 * Identificatori delle sezioni.
 */
object StructureSectionIds {
    /** Id della sezione Home. */
    const val HOME = "home"

    /** Id della sezione "Ultime News". */
    const val ULTIME_NEWS = "ultime_news"

    /** Id della sezione "All sections". */
    const val ALL_SECTIONS = "all_sections"
}
