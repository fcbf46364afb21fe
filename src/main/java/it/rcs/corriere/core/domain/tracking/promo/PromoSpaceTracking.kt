package it.rcs.corriere.core.domain.tracking.promo

import it.rcs.corriere.core.domain.tracking.model.TrackingEvent

/**
 * Helper dei CTA di "Spazio promo": riporta le variabili `cor.*` della pagina di provenienza
 * nei parametri dell'action.
 */
object PromoSpaceTracking {

    const val KEY_SECTION = "cor.section"
    const val KEY_SUBSECTION = "cor.subsection"
    const val KEY_ACTION_NAME = "action.name"
    const val KEY_CONTENT_TYPE = "cor.content_type"

    const val SPAZIO_PROMO = "spazio-promo"

    /** Nome dell'action del CTA, con prefisso sito (`COR/spazio-promo`). */
    fun spazioPromoAction(): String = "COR/" + SPAZIO_PROMO

    /**
     * Costruisce la params dell'action "COR/spazio-promo": le variabili `cor.*` non vuote della
     * pagina di provenienza [page], più `action.name = "spazio-promo"`.
     */
    fun paramsFrom(page: TrackingEvent.TrackingPage?): Map<String, String> = buildMap {
        // Missing or blank values are left out rather than sent as empty strings. With a null page
        // only action.name is present.
        page?.section?.takeIf { it.isNotBlank() }?.let { put(KEY_SECTION, it) }
        page?.extras?.get(KEY_SUBSECTION)?.takeIf { it.isNotBlank() }?.let { put(KEY_SUBSECTION, it) }
        page?.extras?.get(KEY_CONTENT_TYPE)?.takeIf { it.isNotBlank() }?.let { put(KEY_CONTENT_TYPE, it) }
        // Always set, and without the "COR/" prefix that spazioPromoAction adds to the action
        // name.
        put(KEY_ACTION_NAME, SPAZIO_PROMO)
    }

    /** Costruisce l'evento `TrackingAction.Custom` completo del CTA: nome + params. */
    fun spazioPromoEvent(page: TrackingEvent.TrackingPage?): TrackingEvent.TrackingAction.Custom =
        TrackingEvent.TrackingAction.Custom(
            name = spazioPromoAction(),
            params = paramsFrom(page),
        )
}
