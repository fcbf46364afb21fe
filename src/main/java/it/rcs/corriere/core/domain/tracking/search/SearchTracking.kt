package it.rcs.corriere.core.domain.tracking.search

import it.rcs.corriere.core.domain.tracking.model.TrackingEvent

/**
 * Produce i payload di tracking della ricerca: azione di ricerca e pagina dei risultati.
 */
object SearchTracking {

    const val SEGMENT_RICERCA = "ricerca"

    const val SEGMENT_RISULTATI_RICERCA = "risultati_ricerca"

    const val SECTION_RICERCA = "ricerca"

    /**
     * Evaluates to "COR/ricerca". It is a val rather than a const because joinToString runs when
     * the object initializes.
     */
    val SEARCH_ACTION_NAME = listOf("COR", SEGMENT_RICERCA).joinToString("/")

    /**
     * Evaluates to "COR/risultati_ricerca", the same prefix as SEARCH_ACTION_NAME.
     */
    val RESULTS_PAGE_NAME = listOf("COR", SEGMENT_RISULTATI_RICERCA).joinToString("/")

    const val KEY_ACTION_NAME = "action.name"
    const val KEY_SEARCH_KEYWORD = "cor.search-keyword"
    const val KEY_RESULT_NUMBER = "cor.result-number"
    const val KEY_SECTION = "cor.section"

    /**
     * Evento d'azione della ricerca. Parametri:
     * `cor.section="ricerca"`, `action.name="ricerca"`,
     * `cor.search-keyword="<query>"`.
     */
    fun searchAction(query: String): TrackingEvent.TrackingAction.Custom = TrackingEvent.TrackingAction.Custom(
        name = SEARCH_ACTION_NAME,
        params = mapOf(
            KEY_SECTION to SECTION_RICERCA,
            KEY_ACTION_NAME to SECTION_RICERCA,
            KEY_SEARCH_KEYWORD to query,
        ),
    )

    /**
     * Evento pagina dei risultati: `pageName="COR/risultati_ricerca"`, asset `"ricerca"`,
     * `cor.result-number`=[resultCount] in forma testuale.
     */
    fun resultsPage(
        resultCount: Int,
    ): TrackingEvent.TrackingPage {
        // The count is sent as decimal text: 0 gives "0", and a negative value keeps its minus
        // sign.
        return TrackingEvent.TrackingPage(
            pageName = RESULTS_PAGE_NAME,
            section = SECTION_RICERCA,
            extras = mapOf(
                KEY_RESULT_NUMBER to resultCount.toString(),
            ),
        )
    }
}
