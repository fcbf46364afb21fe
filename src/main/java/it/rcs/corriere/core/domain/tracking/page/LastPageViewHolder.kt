/*
 * Keeps the most recent eligible page view: record filters out blank names, the appcar section and
 * overlays before storing it, and latest reads it back, both under one shared lock so threads see
 * consistent values.
 */
package it.rcs.corriere.core.domain.tracking.page

import it.rcs.corriere.core.domain.tracking.model.PageViewKind
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent

/**
 * Tiene l'ultima [TrackingPage][TrackingEvent.TrackingPage] registrata, escludendo
 * pagine senza nome, la sezione `appcar` e gli overlay.
 */
class LastPageViewHolder {
    private val lock = Any()
    /**
     * Stays null until the first eligible page is recorded; rejected pages never overwrite it.
     */
    private var latestPage: TrackingEvent.TrackingPage? = null

    fun record(page: TrackingEvent.TrackingPage) {
        if (page.pageName.isBlank()) return
        if (page.section == "appcar") return
        if (page.kind == PageViewKind.OVERLAY) return
        synchronized(lock) { latestPage = page }
    }

    fun latest(): TrackingEvent.TrackingPage? = synchronized(lock) { latestPage }
}
