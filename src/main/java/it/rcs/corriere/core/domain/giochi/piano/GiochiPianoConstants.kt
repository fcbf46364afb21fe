/*
 * Shared constants for the piano page code, including the content origin and the path separator
 * used to build and split URLs.
 */
package it.rcs.corriere.core.domain.giochi.piano

internal object GiochiPianoConstants {
    const val PAGE_TYPE = "t_section"
    const val SECTION = "sezione_giochi"
    const val CONTENT_ORIGIN = "https://www.quotidiano.example"
    const val HOME_TIER = ""
    const val GAME_TIER = ""
    const val PATH_SEPARATOR = '/'
}
